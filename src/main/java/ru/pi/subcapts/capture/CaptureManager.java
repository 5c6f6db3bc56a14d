package ru.pi.subcapts.capture;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Логика тика захвата точек.
 * <p>
 * Отвечает за:
 * <ul>
 *     <li>Проверку игроков рядом с точкой.</li>
 *     <li>Обработку начала захвата.</li>
 *     <li>Управление кулдаунами точек.</li>
 *     <li>Рассылку чат-сообщений о статусе точек.</li>
 * </ul>
 * </p>
 */
public class CaptureManager {

    /**
     * Вызывается каждый серверный тик.
     * Обрабатывает состояния всех точек захвата.
     *
     * @param world мир, в котором производится обработка
     */
    public static void tick(ServerLevel world) {
        // Wall-clock milliseconds, not game time, so captures keep progressing while the server
        // lags or the world is paused.
        long currentTime = System.currentTimeMillis();

        for (CapturePoint point : CapturePointManager.getPoints()) {

            /** --- Проверяем кулдаун --- */
            if (point.isOnCooldown()) {
                if (point.isCooldownExpired()) {
                    point.resetCooldown();
                    world.m_7654_().m_6846_().m_240416_(
                            Component.m_237113_("§aКулдаун точки §e" + point.getName() + " §aзавершён!"),
                            false
                    );
                }
                continue; // пропускаем обработку захвата, пока на кулдауне
            }

            /** --- Проверяем игроков рядом с точкой --- */
            ServerPlayer capturer = null;
            for (ServerPlayer player : world.m_6907_()) {
                double distSqr = player.m_20183_().m_123331_(point.getPosition());
                // Compares squared distances to avoid a square root; radius 5 means distSqr up to
                // 25.
                if (distSqr <= point.getCaptureRadius() * point.getCaptureRadius()) {
                    // The first player found in range captures. Other players present do not block
                    // it.
                    capturer = player;
                    break;
                }
            }

            /** --- Сбрасываем захват, если игрока нет рядом --- */
            if (capturer == null) {
                point.setCapturingPlayer(null);
                point.setCaptureStartTime(-1);
                continue;
            }

            /** --- Начинаем захват, если ещё не начали --- */
            if (point.getCapturingPlayer() == null) {
                // The first capturer stays recorded until the zone empties, even if a different
                // player is the one found later.
                point.setCapturingPlayer(capturer.m_20148_());
                point.setCaptureStartTime(currentTime);
            }

            /** --- Проверяем, завершился ли захват --- */
            long elapsed = currentTime - point.getCaptureStartTime();
            if (elapsed >= point.getCaptureTime() * 1000L) {
                // Чат-мессага о захвате
                world.m_7654_().m_6846_().m_240416_(
                        Component.m_237113_("§e" + capturer.m_7755_().getString() + " §aзахватил точку §b" + point.getName() + "!"),
                        false
                );

                // Запускаем кулдаун
                point.setCapturingPlayer(null);
                point.setCaptureStartTime(-1);
                point.startCooldown();
            }
        }
    }
}
