/*
 * Draws an animated, translucent ring on the ground for each point in CaptureClientManager during
 * the world render stage after tripwire blocks. The handler translates the pose stack by the
 * negated camera position so points can be placed in world coordinates. It skips points whose
 * chunk fails the level's chunk check and calls drawCaptureCircle for the rest. drawCaptureCircle
 * parses the hex color, pulses radius, alpha and brightness on a two-second cycle, and emits a
 * band of quads that fades upward. The push and pop on the pose stack must stay paired around the
 * loop.
 */
package ru.pi.subcapts.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "subcapts", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CaptureRenderer {

    private static final Minecraft mc = Minecraft.m_91087_();
    private static final int SEGMENTS = 64;
    private static final float TWO_PI = (float)(2 * Math.PI);

    // Заранее посчитанные cos/sin для сегментов окружности
    private static final float[] COS_CACHE = new float[SEGMENTS + 1];
    /**
     * Each table holds SEGMENTS + 1 entries because segment i reads index i + 1. The last entry is
     * the angle 2π, which brings the ring back to its starting point.
     */
    private static final float[] SIN_CACHE = new float[SEGMENTS + 1];

    static {
        for (int i = 0; i <= SEGMENTS; i++) {
            float angle = TWO_PI * i / SEGMENTS;
            COS_CACHE[i] = (float) Math.cos(angle);
            SIN_CACHE[i] = (float) Math.sin(angle);
        }
    }

    @SubscribeEvent
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        if (mc.f_91073_ == null) return;
        // The event fires once per render stage, so without this filter the rings would be drawn
        // several times each frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) return;

        Vec3 cam = mc.f_91063_.m_109153_().m_90583_();
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // After this translation, vertices given in world coordinates end up relative to the
        // camera.
        pose.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        // The matrix is taken once, after the translation, and every ring in the loop shares it.
        Matrix4f mat = pose.m_85850_().m_252922_();
        for (CapturePointClient p : CaptureClientManager.getPoints()) {
            // An arithmetic shift floors the value: block x 37 gives chunk 2, and block x -1 gives
            // chunk -1.
            int chunkX = p.x >> 4;
            int chunkZ = p.z >> 4;
            if (!mc.f_91073_.m_7726_().m_5563_(chunkX, chunkZ)) continue;

            // Adding 0.5 centres the ring on the block. The fixed base alpha is 0.25 and the line
            // width is 2.
            drawCaptureCircle(mat, p.x + 0.5f, p.y + 0.5f, p.z + 0.5f, p.captureRadius, 0.25f, 2f, p.color);
        }

        pose.m_85849_();
    }

    private static void drawCaptureCircle(Matrix4f mat, float cx, float cy, float cz, float radius, float baseAlpha, float lineWidth, String packedColor) {
        // Drops a "0x" prefix, so "0x2ECC71" becomes "2ECC71".
        packedColor = packedColor.replace("0x", "");
        // An unsigned parse lets eight-digit values with a high alpha byte get through; a string
        // that is not hex draws no ring, instead of throwing out of the render event every frame.
        int color;
        try {
            color = Integer.parseUnsignedInt(packedColor, 16);
        } catch (NumberFormatException e) {
            return;
        }

        // Разбираем на компоненты 0..1
        float rBase = ((color >> 16) & 0xFF) / 255f;
        float gBase = ((color >> 8) & 0xFF) / 255f;
        float bBase = (color & 0xFF) / 255f;

        // Анимированные параметры
        long time = System.currentTimeMillis();
        // t goes from 0 to 1 every 2000 ms. At 500 ms, t = 0.25 and the sine is 1, giving radius
        // ×1.02, alpha 0.25 and brightness 1.0. At t = 0.75 the sine is -1, giving ×0.98, alpha
        // 0.175 and brightness 0.7.
        float t = (time % 2000) / 2000f; // цикл 0..1

        float pulse = 1.0f + 0.02f * (float)Math.sin(t * Math.PI * 2); // 2% пульсация
        float animatedRadius = radius * pulse;
        float alpha = baseAlpha * (0.85f + 0.15f * (float)Math.sin(t * Math.PI * 2));
        float brightness = 0.85f + 0.15f * (float)Math.sin(t * Math.PI * 2);

        float r = rBase * brightness;
        float g = gBase * brightness;
        float b = bBase * brightness;

        // Depth testing lets terrain hide the ring. Turning off culling keeps the quads visible
        // from both inside and outside the circle, and blending lets the alpha gradient show.
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(lineWidth);
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();

        float height = 0.5f;
        // Uses position-and-color quads: each segment adds four vertices forming one vertical
        // panel.
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (int i = 0; i < SEGMENTS; i++) {
            float x1 = cx + COS_CACHE[i] * animatedRadius;
            float z1 = cz + SIN_CACHE[i] * animatedRadius;
            float x2 = cx + COS_CACHE[i+1] * animatedRadius;
            float z2 = cz + SIN_CACHE[i+1] * animatedRadius;

            // The two bottom vertices carry the pulsing alpha and the two top vertices carry 0, so
            // each panel fades out over its 0.5-block height. The vertices go bottom x1, bottom
            // x2, top x2, top x1 to keep the panel a single non-crossed quad.
            buf.m_252986_(mat, x1, cy, z1).m_85950_(r, g, b, alpha).m_5752_();
            buf.m_252986_(mat, x2, cy, z2).m_85950_(r, g, b, alpha).m_5752_();
            buf.m_252986_(mat, x2, cy + height, z2).m_85950_(r, g, b, 0.0f).m_5752_();
            buf.m_252986_(mat, x1, cy + height, z1).m_85950_(r, g, b, 0.0f).m_5752_();
        }

        // Ending the batch draws it. Culling and blending are then restored, while depth testing
        // stays enabled.
        tess.m_85914_();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
