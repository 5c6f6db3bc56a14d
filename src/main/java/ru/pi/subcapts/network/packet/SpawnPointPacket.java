/*
 * Carries the full definition of a point (name, block coordinates, radii, timings, color and
 * maxonline) to the client, where handle builds a CapturePointClient and registers it through
 * CaptureClientManager.addPoint. encode writes the ten fields in declaration order and decode
 * reads them in that same order, so adding or reordering a field means changing both together.
 * Unlike CapturePointStatusPacket, it sends coordinates as three ints rather than a BlockPos and
 * maps no string to null.
 */
package ru.pi.subcapts.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import ru.pi.subcapts.client.CaptureClientManager;
import ru.pi.subcapts.client.CapturePointClient;

public class SpawnPointPacket {
    public final String name;
    public final int x, y, z;
    public final int notifyRadius;
    public final int captureRadius;
    public final int captureTime;
    public final int cooldownTime;
    public final String color;
    public final int maxonline;

    public SpawnPointPacket(String name, int x, int y, int z, int notifyRadius, int captureRadius,
                            int captureTime, int cooldownTime, String color, int maxonline) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.notifyRadius = notifyRadius;
        this.captureRadius = captureRadius;
        this.captureTime = captureTime;
        this.cooldownTime = cooldownTime;
        this.color = color;
        this.maxonline = maxonline;
    }

    public static void encode(SpawnPointPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.name);
        buf.writeInt(pkt.x);
        buf.writeInt(pkt.y);
        buf.writeInt(pkt.z);
        buf.writeInt(pkt.notifyRadius);
        buf.writeInt(pkt.captureRadius);
        buf.writeInt(pkt.captureTime);
        buf.writeInt(pkt.cooldownTime);
        // color is written as given, with no empty-string substitution like capturingTeam gets in
        // the status packet.
        buf.m_130070_(pkt.color);
        buf.writeInt(pkt.maxonline);
    }

    public static SpawnPointPacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        int x = buf.readInt();
        int y = buf.readInt();
        int z = buf.readInt();
        int notify = buf.readInt();
        int capRadius = buf.readInt();
        int capTime = buf.readInt();
        int cooldown = buf.readInt();
        String color = buf.m_130277_();
        int maxonline = buf.readInt();
        // The locals use shorter names (notify, capRadius, capTime, cooldown), but their order
        // matches the constructor parameters one to one.
        return new SpawnPointPacket(name, x, y, z, notify, capRadius, capTime, cooldown, color, maxonline);
    }

    public static void handle(SpawnPointPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The CapturePointClient is built and added inside enqueueWork, so CaptureClientManager is
        // changed on the game thread rather than on the network thread.
        ctx.get().enqueueWork(() -> {
            CaptureClientManager.addPoint(new CapturePointClient(
                    pkt.name, pkt.x, pkt.y, pkt.z,
                    pkt.notifyRadius, pkt.captureRadius,
                    pkt.captureTime, pkt.cooldownTime,
                    pkt.color, pkt.maxonline
            ));
        });
        ctx.get().setPacketHandled(true);
    }
}
