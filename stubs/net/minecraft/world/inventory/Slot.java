// Stand-in for Minecraft 26.1: one slot of a menu, backed by a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int index;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    /**
     * Skips the setChanged call Minecraft makes.
     */
    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }
}
