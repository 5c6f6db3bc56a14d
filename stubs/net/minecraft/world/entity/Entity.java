// Stand-in for Minecraft's Entity: a name, a UUID and a position.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final String name;
    private final UUID uuid;
    /** Host side: where the entity stands. */
    public Vec3 position = new Vec3(0, 0, 0);

    public Entity(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The block the entity stands in. */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_), (int) Math.floor(position.f_82481_));
    }

    public Vec3 m_20182_() { return position; }
    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_(name); }
}
