// Stand-in for Minecraft 26.1: a chest window: rows of nine slots, then the player's 36.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        for (int i = 0; i < rows * 9; i++) {
            addSlot(new Slot(container, i, 0, 0));
        }
        addStandardInventorySlots(inventory);
    }
}
