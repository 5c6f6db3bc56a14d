package ru.pi.subcapts.capture;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

import ru.pi.subcapts.network.NetworkHandler;
import ru.pi.subcapts.network.packet.CapturePointStatusPacket;

/**
 * Обрабатывает захват точек на сервере.
 * <p>
 * Отвечает за:
 * <ul>
 *     <li>Проверка игроков рядом с точкой</li>
 *     <li>Начало и завершение захвата</li>
 *     <li>Выдача наград</li>
 *     <li>Кулдауны точек</li>
 *     <li>Рассылка обновлений клиентам</li>
 * </ul>
 * </p>
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CaptureHandler {

    /** Событие серверного тика */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Guards against a tick arriving without a server instance, since every branch below walks
        // its levels.
        if (event.getServer() == null) return;

        // Перебираем все точки захвата
        for (CapturePoint point : CapturePointManager.getPoints()) {
            // Обрабатываем кулдаун
            if (point.isOnCooldown()) {
                if (point.isCooldownExpired()) {
                    point.resetCooldown();
                    broadcastStatus(point, event.getServer());
                    for (ServerLevel world : event.getServer().m_129785_()) {
                        for (ServerPlayer p : world.m_6907_()) {
                            // Once a cooldown expires, every player in every level is told, not
                            // only those near the point.
                            p.m_213846_(Component.m_237113_("§aКулдаун точки §e" + point.getName() + " §aзакончился!"));
                        }
                    }
                }
                // A point whose cooldown has just been reset still skips capture until the next
                // tick.
                continue; // пропускаем обработку захвата, если на кулдауне
            }

            // Ищем игрока в радиусе захвата
            ServerPlayer capturingPlayer = null;
            for (ServerLevel world : event.getServer().m_129785_()) {
                List<ServerPlayer> playersInRadius = world.m_6907_().stream()
                        .filter(p -> p.m_20183_().m_123314_(point.getPosition(), point.getCaptureRadius()))
                        .toList();

                // Capture starts only when exactly one player stands in the radius of a single
                // level; two or more players contest the point and nobody captures it.
                if (playersInRadius.size() == 1) {
                    // The first level with a single player wins, even if another level also has
                    // one.
                    capturingPlayer = playersInRadius.get(0);
                    break;
                }
            }

            // Если никто в радиусе, сброс состояния захвата
            if (capturingPlayer == null) {
                // The status is only broadcast on the transition out of capturing, so an empty
                // point does not flood clients every tick.
                if (point.getCaptureStartTime() != -1) {
                    point.setCaptureStartTime(-1);
                    point.setCapturingTeam(null);
                    broadcastStatus(point, event.getServer());
                }
                continue;
            }

            // Стартуем захват
            if (point.getCaptureStartTime() == -1 ||
                    !capturingPlayer.m_7755_().getString().equals(point.getCapturingTeam())) {
                // A new name in the zone restarts the timer from zero; the previous progress is
                // discarded.
                point.setCaptureStartTime(System.currentTimeMillis());
                point.setCapturingTeam(capturingPlayer.m_7755_().getString());

                capturingPlayer.m_213846_(Component.m_237113_("§eВы начали захватывать точку §6" + point.getName()));
                broadcastStatus(point, event.getServer());
            }

            // Проверяем завершение захвата
            long elapsed = System.currentTimeMillis() - point.getCaptureStartTime();
            // captureTime is in seconds; with 30 the threshold is 30000 ms. The 1000L widens to
            // long before the multiply.
            if (elapsed >= point.getCaptureTime() * 1000L) {
                // Выдаём награду
                for (ServerLevel world : event.getServer().m_129785_()) {
                    for (ServerPlayer p : world.m_6907_()) {
                        // The reward goes to every online player, not only the capturer.
                        p.m_213846_(Component.m_237113_("§aТочка " + point.getName() + " успешно захвачена!"));
                        for (ItemStack reward : point.getRewardItems()) {
                            ItemStack copy = reward.m_41777_();
                            // A copy is taken per player so the point's template stacks are never
                            // handed out or mutated.
                            boolean added = p.m_150109_().m_36054_(copy);
                            // Whatever does not fit into the inventory is dropped in the world.
                            if (!added) p.m_36176_(copy, false);
                        }
                        p.m_213846_(Component.m_237113_("§6Вы получили награду за захват!"));
                    }
                }

                // Сброс точки
                point.setCaptureStartTime(-1);
                point.setCapturingTeam(null);
                // Cooldown starts only after the capture state is cleared, so the next tick takes
                // the cooldown branch.
                point.startCooldown();
                broadcastStatus(point, event.getServer());
            }
        }
    }

    /**
     * Рассылает обновление точки всем игрокам
     *
     * @param point  точка захвата
     * @param server сервер Minecraft
     */
    private static void broadcastStatus(CapturePoint point, MinecraftServer server) {
        if (server == null) return;

        CapturePointStatusPacket pkt = new CapturePointStatusPacket(point);
        for (ServerLevel world : server.m_129785_()) {
            for (ServerPlayer p : world.m_6907_()) {
                NetworkHandler.CHANNEL.sendTo(pkt, p.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }
}
