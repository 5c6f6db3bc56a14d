// Stand-in for Minecraft's MinecraftServer: three levels, the player list and the commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    /** The overworld, the_nether and the_end. */
    private final List<ServerLevel> levels = List.of(new ServerLevel(this), new ServerLevel(this), new ServerLevel(this));
    private final PlayerList playerList = new PlayerList(this);
    /** Host side: the commands registered at start. */
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** Host side: the server log's lines, in order. */
    public final List<String> log = new ArrayList<>();

    public Iterable<ServerLevel> m_129785_() { return levels; }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel m_129783_() { return levels.get(0); }

    /** A line of the server log, printed as [Server] text. */
    public void m_213846_(Component message) {
        log.add(message.getString());
        System.out.println("[Server] " + message.getString());
    }
}
