// Stand-in for Create's BlockEntityBehaviour: only its type is used here.
package com.simibubi.create.foundation.blockEntity.behaviour;

/**
 * Empty, unlike Create's class.
 */
public abstract class BlockEntityBehaviour {
}
