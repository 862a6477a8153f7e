// Stand-in for Minecraft's ServerLevel: ticks block entities and players and mirrors to the client.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.List;

public class ServerLevel extends Level {
    private final ClientLevel client;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(ClientLevel client) {
        super(false);
        this.client = client;
    }

    public List<ServerPlayer> players() { return players; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        if (client != null) client.setGameTime(gameTime);
        for (BlockEntity entity : blockEntities()) {
            BlockState state = entity.getBlockState();
            if (entity.isRemoved() || !(state.getBlock() instanceof EntityBlock block)) continue;
            // The ticker is fetched from the block every tick, where Minecraft binds it once when
            // the block entity is added.
            BlockEntityTicker ticker = block.getTicker(this, state, entity.getType());
            if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
        }
        for (ServerPlayer player : new ArrayList<>(players)) player.tick();
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client == null) return;
        // The client copy changes at once, with no packet.
        client.setBlock(pos, getBlockState(pos), 0);
        BlockEntity entity = getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = entity == null ? null : entity.getUpdatePacket();
        if (packet != null) client.handleBlockEntityData(packet);
    }
}
