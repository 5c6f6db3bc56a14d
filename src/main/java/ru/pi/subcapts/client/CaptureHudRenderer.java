/*
 * Draws a HUD progress bar after each GUI overlay for every point in ClientCapturePointManager
 * that lies within that point's notify radius of the player. Each bar has a shadow, a dark
 * background, a green capture fill or a red cooldown fill, a one-pixel border and a centred label
 * with the name and timing. Every bar uses the same screen position, so several nearby points draw
 * on top of one another.
 */
package ru.pi.subcapts.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CaptureHudRenderer {

    private static final Minecraft mc = Minecraft.m_91087_();

    @SubscribeEvent
    public static void onRenderHUD(RenderGuiOverlayEvent.Post event) {
        GuiGraphics gui = event.getGuiGraphics();

        int screenWidth = mc.m_91268_().m_85445_();
        // The time is read once per frame, so every label in this pass counts down from the same
        // instant.
        long currentTime = System.currentTimeMillis();

        for (ClientCapturePoint point : ClientCapturePointManager.getPoints()) {
            // Проверяем радиус для показа HUD
            Vec3 playerPos = mc.f_91074_.m_20182_();
            Vec3 pointPos = Vec3.m_82512_(point.getPos());
            double distSqr = playerPos.m_82557_(pointPos);
            // The squared distance is compared with the squared radius; a radius of 10 hides the
            // bar beyond 100.
            if (distSqr > point.getNotifyRadius() * point.getNotifyRadius()) continue;

            int barWidth = 200;
            int barHeight = 16;
            // Centres the bar horizontally: a screen 400 wide gives x = (400 - 200) / 2 = 100.
            int x = (screenWidth - barWidth) / 2;
            int y = 30;

            // Тень
            gui.m_280509_(x - 2, y - 2, x + barWidth + 2, y + barHeight + 2, 0x44000000);
            // Фон бара
            gui.m_280509_(x, y, x + barWidth, y + barHeight, 0xAA111111);

            // Прогресс захвата / кулдауна
            if (!point.isOnCooldown() && point.getCaptureProgress() > 0) {
                // The absolute right edge of the fill: progress 0.5 gives x + 100.
                int captureRight = x + (int)(barWidth * point.getCaptureProgress());
                // The progress getter caps at 1.0, so the opaque fill never runs past the right
                // edge at x + 200.
                gui.m_280509_(x, y, captureRight, y + barHeight, 0xFF2ECC71);
            }

            if (point.isOnCooldown()) {
                // Drawn only while on cooldown: progress 0.25 fills to x + 50. It replaces the
                // capture fill, which the previous check suppresses during cooldown.
                int cooldownRight = x + (int)(barWidth * point.getCooldownProgress());
                gui.m_280509_(x, y, cooldownRight, y + barHeight, 0xFFE74C3C);
            }

            // Внешняя рамка
            gui.m_280509_(x - 1, y - 1, x + barWidth + 1, y, 0x88FFFFFF);
            gui.m_280509_(x - 1, y + barHeight, x + barWidth + 1, y + barHeight + 1, 0x88FFFFFF);
            gui.m_280509_(x - 1, y, x, y + barHeight, 0x88FFFFFF);
            gui.m_280509_(x + barWidth, y, x + barWidth + 1, y + barHeight, 0x88FFFFFF);

            // Текст
            StringBuilder sb = new StringBuilder();
            sb.append(point.getName());

            if (point.isOnCooldown()) {
                // Times are stored in seconds and start times in milliseconds: cooldownTime 30
                // with 12,500 ms elapsed leaves 17,500 ms, shown as "17.5s". Anything below zero
                // is clamped so the label stops at 0.0s.
                long remainingCooldown = point.getCooldownTime() * 1000L - (currentTime - point.getCooldownStartTime());
                if (remainingCooldown < 0) remainingCooldown = 0;
                sb.append(String.format(" | Кулдаун: %.1fs", remainingCooldown / 1000f));
            } else {
                if (point.getCapturingTeam() != null) {
                    sb.append(" | ").append(point.getCapturingTeam());
                }
                if (point.getCaptureStartTime() != -1L) {
                    // With captureTime 60 and 45,000 ms elapsed, this leaves 15,000 ms, shown as "
                    // | 15.0s".
                    long remaining = point.getCaptureTime() * 1000L - (currentTime - point.getCaptureStartTime());
                    sb.append(String.format(" | %.1fs", remaining / 1000f));
                }
            }

            String text = sb.toString();
            // The label is measured in the client font, so it can be centred within the 200-pixel
            // bar.
            int textWidth = mc.f_91062_.m_92895_(text);
            int textX = x + (barWidth - textWidth) / 2;
            // Treats the text as 8 pixels tall, so in a 16-pixel bar it sits (16 - 8) / 2 = 4
            // pixels below the top.
            int textY = y + (barHeight - 8) / 2;

            // Тень текста
            gui.m_280614_(mc.f_91062_, Component.m_237113_(text), textX + 1, textY + 1, 0xFF000000, false);
            // Основной текст
            gui.m_280614_(mc.f_91062_, Component.m_237113_(text), textX, textY, 0xFFFFFFFF, false);
        }
    }
}
