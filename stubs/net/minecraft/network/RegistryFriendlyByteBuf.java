// Stand-in for Minecraft's RegistryFriendlyByteBuf: the bytes a server sends with a menu.
package net.minecraft.network;

import net.minecraft.core.BlockPos;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    /**
     * Holds at most 256 bytes, where Minecraft's buffer grows as needed.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(256);
    private int readIndex;

    public void writeBlockPos(BlockPos pos) { bytes.putLong(pos.asLong()); }

    public BlockPos readBlockPos() {
        BlockPos pos = BlockPos.of(bytes.getLong(readIndex));
        readIndex += Long.BYTES;
        return pos;
    }
}
