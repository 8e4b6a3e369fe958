// Stand-in for Minecraft 26.1: slots holding item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * Only four slot methods are declared here, while the game's Container has more, such as
 * removeItem and setChanged.
 */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    void clearContent();

    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }
}
