// Stand-in for Minecraft 26.1: the kind of a menu window.
package net.minecraft.world.inventory;

public record MenuType<T extends AbstractContainerMenu>(String name) {
    public static final MenuType<ChestMenu> GENERIC_9x6 = new MenuType<>("generic_9x6");
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>("anvil");
    public static final MenuType<InventoryMenu> INVENTORY = new MenuType<>("inventory");
}
