// Stand-in for Power Grid's ElectricBlockEntity: builds its circuit once and runs electricalTick each server tick.
package org.patryk3211.powergrid.electricity.base;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.electricity.sim.Circuit;

import java.util.List;

public abstract class ElectricBlockEntity extends BlockEntity implements IElectricEntity {
    private Circuit circuit;
    private Circuit.Node[] terminals;

    public ElectricBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public Circuit.Node terminal(int index) {
        buildOnce();
        return terminals[index];
    }

    private void buildOnce() {
        if (terminals != null || level == null || level.isClientSide) return;
        circuit = Circuit.of(level);
        CircuitBuilder builder = new CircuitBuilder(circuit, this);
        buildCircuit(builder);
        terminals = builder.terminals();
    }

    public void tick() {
        if (level == null || level.isClientSide) return;
        buildOnce();
        circuit.solve(level.getGameTime());
        electricalTick();
    }

    public void electricalTick() { }
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) { }
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { }
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { }

    public CompoundTag writeClient(CompoundTag tag, HolderLookup.Provider registries) {
        write(tag, registries, true);
        return tag;
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }
    @Override public void onDataPacket(ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) { read(packet.getTag(), registries, true); }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (circuit != null) circuit.remove(this);
    }
}
