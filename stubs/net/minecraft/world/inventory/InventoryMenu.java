// Stand-in for Minecraft 26.1: the player's own inventory, open when no other menu is.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(MenuType.INVENTORY, 0);
        addStandardInventorySlots(inventory);
    }

    @Override
    public void removed(Player player) {
    }
}
