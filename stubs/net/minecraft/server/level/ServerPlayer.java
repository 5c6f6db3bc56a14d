// Stand-in for Minecraft's ServerPlayer: a permission level, a connection and a chat.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    /** Host side: 4 for an operator, else 0. */
    public final int permissionLevel;
    /** Host side: the messages this player got, in order. */
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(String name, int permissionLevel, Connection connection) {
        super(name);
        this.permissionLevel = permissionLevel;
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
    }

    /** A message in the player's chat, printed as [NAME] text. */
    public void m_213846_(Component message) {
        messages.add(message.getString());
        System.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }
}
