// Stand-in for Minecraft's ServerLevel: its players and its server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class ServerLevel {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_6907_() { return players; }
    public MinecraftServer m_7654_() { return server; }
}
