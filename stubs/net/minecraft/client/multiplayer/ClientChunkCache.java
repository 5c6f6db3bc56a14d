// Stand-in for Minecraft's ClientChunkCache: the chunks within 8 of the local player's are loaded.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class ClientChunkCache {
    private static final int VIEW_DISTANCE = 8;

    /** Whether the chunk is loaded. */
    public boolean m_5563_(int chunkX, int chunkZ) {
        Vec3 player = Minecraft.m_91087_().f_91074_.m_20182_();
        // A fixed square here; Minecraft's cache holds the chunks the server sent.
        return Math.abs(chunkX - ((int) Math.floor(player.f_82479_) >> 4)) <= VIEW_DISTANCE
                && Math.abs(chunkZ - ((int) Math.floor(player.f_82481_) >> 4)) <= VIEW_DISTANCE;
    }
}
