/*
 * On each player login, replays every capture point in CapturePointManager to that one player, as
 * one SpawnPointPacket per point. A joining client thus gets the same points that createpoint
 * broadcasts to players already online. The annotation registers the static handler on Forge's
 * event bus, so no manual registration call is needed.
 */
package ru.pi.subcapts.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

import ru.pi.subcapts.capture.CapturePoint;
import ru.pi.subcapts.capture.CapturePointManager;
import ru.pi.subcapts.network.packet.SpawnPointPacket;

@Mod.EventBusSubscriber(modid = "subcapts")
public class SyncPointsOnJoin {
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match narrows the entity to a ServerPlayer, whose connection the packets
        // need, and skips any other entity.
        if (event.getEntity() instanceof ServerPlayer player) {
            // При входе игрока отправляем все существующие точки
            for (CapturePoint p : CapturePointManager.getPoints()) {
                // With an empty registry, no packets are sent. Reward items stay on the server
                // because the packet has no field for them.
                SpawnPointPacket pkt = new SpawnPointPacket(
                        p.getName(),
                        p.getPosition().m_123341_(),
                        p.getPosition().m_123342_(),
                        p.getPosition().m_123343_(),
                        p.getNotifyRadius(),
                        p.getCaptureRadius(),
                        p.getCaptureTime(),
                        p.getCooldownTime(),
                        p.getColor(),
                        p.getMaxOnline()
                );
                // Only this player's connection is targeted, unlike createpoint, which sends to
                // every listed player.
                NetworkHandler.CHANNEL.sendTo(
                        pkt,
                        player.f_8906_.f_9742_,
                        NetworkDirection.PLAY_TO_CLIENT
                );
            }
        }
    }
}
