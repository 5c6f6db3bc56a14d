// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage of the GUI's size.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
    }

    /** Fills the rectangle, blended by the colour's alpha. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws the text with its top at y; returns where it ends. */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        graphics.setFont(font.awt);
        int baseline = y + graphics.getFontMetrics().getAscent();
        if (shadow) {
            graphics.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            graphics.drawString(text.getString(), x + 1, baseline + 1);
        }
        // Alpha 0 draws nothing here; Minecraft's Font draws alpha below 4 as opaque.
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text.getString(), x, baseline);
        return x + font.m_92895_(text.getString());
    }
}
