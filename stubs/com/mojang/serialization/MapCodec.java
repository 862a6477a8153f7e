// Stand-in for Mojang's MapCodec: holds the factory a block codec would decode with.
package com.mojang.serialization;

import java.util.function.Function;

/**
 * Only holds a factory; Mojang's MapCodec encodes and decodes.
 */
public record MapCodec<A>(Function<?, A> factory) {
}
