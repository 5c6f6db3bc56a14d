// Stand-in for Minecraft's CommandSourceStack: a player (its permission level) or the console (level 4).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    /** Host side: the player's source, or the console's when the player is null. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public boolean m_6761_(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** A failure, back to the source. */
    public void m_81352_(Component message) {
        tell(message);
    }

    /** Feedback to the source, and with broadcast also to the other operators online. */
    public void m_288197_(Supplier<Component> supplier, boolean broadcast) {
        Component message = supplier.get();
        tell(message);
        if (!broadcast) return;
        String name = player == null ? "Server" : player.m_7755_().getString();
        // Minecraft also checks game rules and logs a copy on the server; neither happens here.
        for (ServerPlayer other : server.m_6846_().m_11314_()) {
            if (other != player && other.permissionLevel > 0) {
                other.m_213846_(Component.m_237113_("[" + name + ": " + message.getString() + "]"));
            }
        }
    }

    public MinecraftServer m_81377_() { return server; }

    private void tell(Component message) {
        if (player != null) player.m_213846_(message);
        else server.m_213846_(message);
    }
}
