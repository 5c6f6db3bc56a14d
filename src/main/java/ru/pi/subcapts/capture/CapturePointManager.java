package ru.pi.subcapts.capture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Управляет списком всех точек захвата и их состоянием на сервере.
 * Предоставляет методы для добавления и получения точек,
 * а также для обработки тиков сервера и уведомления игроков о кулдаунах.
 */
public class CapturePointManager {

    /** Обработчик серверного тика, вызывает {@link #tick()} каждый тик */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only END is handled, so the cooldown check runs once per server tick.
        if (event.phase == TickEvent.Phase.END) {
            tick();
        }
    }

    /** Список всех точек захвата на сервере */
    private static final List<CapturePoint> POINTS = new ArrayList<>();

    /**
     * Добавляет новую точку захвата, если её ещё нет в списке.
     *
     * @param point точка захвата
     */
    public static void addPoint(CapturePoint point) {
        // contains uses equals; CapturePoint does not override it here, so only the same instance
        // is treated as a duplicate, and two points sharing a name can both be added.
        if (!POINTS.contains(point)) {
            POINTS.add(point);
        }
    }

    /**
     * Возвращает список всех точек захвата.
     *
     * @return список CapturePoint
     */
    public static List<CapturePoint> getPoints() {
        // The live mutable list is returned; callers that add to it while a tick loop iterates
        // would hit a ConcurrentModificationException.
        return POINTS;
    }

    /**
     * Получить точку захвата по имени (без учёта регистра).
     *
     * @param name название точки
     * @return CapturePoint или null, если не найдена
     */
    public static CapturePoint getPointByName(String name) {
        // Returns the first match when names differ only by case.
        return POINTS.stream()
                .filter(p -> p.getName().equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
    }

    /**
     * Вызывается каждый серверный тик.
     * Проверяет состояние всех точек захвата и обрабатывает завершение кулдауна.
     */
    public static void tick() {
        Iterator<CapturePoint> iterator = POINTS.iterator();
        long currentTime = System.currentTimeMillis();

        while (iterator.hasNext()) {
            CapturePoint point = iterator.next();

            // The -1 check skips points whose cooldown start was never set.
            if (point.isOnCooldown() && point.getCooldownStartTime() != -1) {
                long cooldownElapsed = currentTime - point.getCooldownStartTime();

                // Если точка на кулдауне более указанного времени, сбрасываем и уведомляем игроков
                if (cooldownElapsed >= point.getCooldownTime() * 1000L) {
                    // Resetting here also makes the tick loops in the other classes see the point
                    // as off cooldown. Whichever runs first announces the end.
                    point.resetCooldown();
                    broadcastCooldownEnd(point);
                }
            }
        }
    }

    /**
     * Отправляет сообщение всем игрокам на сервере о том, что кулдаун точки завершён.
     *
     * @param point точка захвата
     */
    private static void broadcastCooldownEnd(CapturePoint point) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Null outside a running server, for example during shutdown.
        if (server == null) return;

        Component message = Component.m_237113_("§a[Захват] §fТочка §e" + point.getName() + " §fдоступна для захвата!");
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(message);
        }
    }
}
