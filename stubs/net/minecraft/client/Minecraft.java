// Stand-in for Minecraft's client: the one instance, with its window, font, player, level and renderer.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player at this machine, null until it joins. */
    public LocalPlayer f_91074_;
    /** The level it is in, null likewise. */
    public ClientLevel f_91073_;
    public final GameRenderer f_91063_ = new GameRenderer(this);
    public final Font f_91062_ = new Font();
    /** A 854×480 window at GUI scale 2. */
    private final Window window = new Window(854, 480, 2);

    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * Always a fixed 854×480 window; Minecraft's follows the actual window.
     */
    public Window m_91268_() { return window; }
}
