// Stand-in for Minecraft's ClientLevel: the client's copy of the world, fed by the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    public void setGameTime(long time) { gameTime = time; }

    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity entity = getBlockEntity(packet.getPos());
        if (entity != null) entity.onDataPacket(packet, registryAccess());
    }
}
