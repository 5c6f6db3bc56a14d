// Stand-in for Minecraft's ItemStack: an item id and a count, saved as NBT.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);

    public final String id;
    public int count;

    /** Host side: a stack of the item with that id. */
    public ItemStack(String id, int count) {
        this.id = id;
        this.count = count;
    }

    /** Whether the stack is empty. */
    public boolean m_41619_() { return count <= 0; }

    /** A copy of the stack. */
    public ItemStack m_41777_() { return new ItemStack(id, count); }

    /** Saves the id and count into the tag. */
    public CompoundTag m_41739_(CompoundTag tag) {
        tag.values.put("id", id);
        tag.values.put("Count", (byte) count);
        return tag;
    }

    /** The stack saved in the tag. */
    public static ItemStack m_41712_(CompoundTag tag) {
        return new ItemStack((String) tag.values.getOrDefault("id", "minecraft:air"), (Byte) tag.values.getOrDefault("Count", (byte) 0));
    }

    @Override
    public String toString() { return count + " " + id; }
}
