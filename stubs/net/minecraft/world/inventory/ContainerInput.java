// Stand-in for Minecraft 26.1 (not served here): the kind of a click in a menu.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL
}
