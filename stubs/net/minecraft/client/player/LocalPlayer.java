// Stand-in for Minecraft's LocalPlayer: follows the position of the server's player at this machine.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private final Entity serverPlayer;

    public LocalPlayer(Entity serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public Vec3 m_20182_() { return serverPlayer.m_20182_(); }
}
