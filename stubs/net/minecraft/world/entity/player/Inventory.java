// Stand-in for Minecraft's player Inventory: 36 slots, slot 0 is the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Every item stacks to 64 here; Minecraft uses each item's own limit.
     */
    private static final int MAX_STACK = 64;
    public final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Adds the stack, first onto stacks of the same item, then into empty slots; what was placed
     * is taken out of the given stack. True when all of it was placed.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (!items[i].m_41619_() && items[i].id.equals(stack.id)) moveInto(i, stack);
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = new ItemStack(stack.id, 0);
                moveInto(i, stack);
            }
        }
        return stack.m_41619_();
    }

    private void moveInto(int slot, ItemStack stack) {
        int moved = Math.max(0, Math.min(MAX_STACK - items[slot].count, stack.count));
        items[slot].count += moved;
        stack.count -= moved;
    }
}
