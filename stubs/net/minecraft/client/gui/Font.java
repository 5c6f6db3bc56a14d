// Stand-in for Minecraft's Font: the AWT font that GuiGraphics draws with.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    /** Host side: an 8-pixel line, as Minecraft's font. */
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    /**
     * Widths come from AWT sans-serif, not Minecraft's glyph widths.
     */
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

    /** The width of the text in GUI pixels. */
    public int m_92895_(String text) { return metrics.stringWidth(text); }
}
