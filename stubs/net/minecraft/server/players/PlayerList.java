// Stand-in for Minecraft's PlayerList: the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() { return players; }

    /** The message to the server log and every player's chat. */
    public void m_240416_(Component message, boolean overlay) {
        server.m_213846_(message);
        // Overlay is ignored; Minecraft shows those messages above the hotbar.
        for (ServerPlayer player : players) player.m_213846_(message);
    }
}
