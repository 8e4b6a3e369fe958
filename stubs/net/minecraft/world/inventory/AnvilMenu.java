// Stand-in for Minecraft 26.1: the anvil: two input slots and a result, a name field;
// closing gives what is left in the input slots back to the player.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class AnvilMenu extends AbstractContainerMenu {
    protected final SimpleContainer inputSlots = new SimpleContainer(2);
    protected final SimpleContainer resultSlots = new SimpleContainer(1);
    protected final Player player;

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId);
        this.player = inventory.player;
        addSlot(new Slot(inputSlots, 0, 0, 0));
        addSlot(new Slot(inputSlots, 1, 0, 0));
        addSlot(new Slot(resultSlots, 0, 0, 0));
        addStandardInventorySlots(inventory);
    }

    /** The player typed into the name field. */
    public boolean setItemName(String name) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, inputSlots);
    }
}
