// Stand-in for Minecraft's Player: an inventory, and drops that land at the player's feet.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    /** Host side: the stacks this player dropped, lying on the ground beside the player. */
    public final List<ItemStack> dropped = new ArrayList<>();

    public Player(String name) {
        super(name);
    }

    public Inventory m_150109_() { return inventory; }

    /** The main-hand stack. */
    public ItemStack m_21205_() { return inventory.items[0]; }

    /** Drops the stack on the ground at the player. */
    public void m_36176_(ItemStack stack, boolean traceItem) {
        // Only recorded here; Minecraft spawns an item entity.
        dropped.add(stack);
    }
}
