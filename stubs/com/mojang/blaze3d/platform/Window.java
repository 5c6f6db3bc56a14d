// Stand-in for Mojang's Window: its size in GUI pixels.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * GUI sizes round down here; Minecraft's Window rounds a fraction up.
     */
    private final int width, height, guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** The GUI width. */
    public int m_85445_() { return width / guiScale; }

    /** The GUI height. */
    public int m_85446_() { return height / guiScale; }
}
