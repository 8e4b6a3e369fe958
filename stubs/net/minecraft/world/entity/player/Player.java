// Stand-in for Minecraft 26.1: a player: inventory, held item, sneaking, abilities, open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private boolean shiftKeyDown;

    protected Player(Level level) {
        super(level, 0.6F, 1.8F);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean sneaking) {
        shiftKeyDown = sneaking;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    /**
     * The hand is ignored and slot 0 is always written; the game keeps a separate off-hand slot
     * and a selectable held slot.
     */
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setSelectedItem(stack);
    }

    public abstract OptionalInt openMenu(MenuProvider provider);

    public abstract void closeContainer();
}
