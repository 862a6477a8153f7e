// Stand-in for Minecraft's integrated server: one level, its client copy, players and ticks.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public class MinecraftServer {
    private final ServerLevel overworld;

    /**
     * Unlike the real server, building this one installs the client level and posts
     * ServerAboutToStartEvent at once.
     */
    public MinecraftServer() {
        ClientLevel client = new ClientLevel();
        Minecraft.getInstance().level = client;
        overworld = new ServerLevel(client);
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
    }

    public ServerLevel overworld() { return overworld; }

    /**
     * The real server has no such method; this one also gives the client a player and a game mode.
     */
    public ServerPlayer addPlayer(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(overworld);
        player.setPos(x, y, z);
        overworld.players().add(player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = new Player(minecraft.level);
        minecraft.player.setPos(x, y, z);
        minecraft.gameMode = new MultiPlayerGameMode(player);
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) overworld.tick();
    }
}
