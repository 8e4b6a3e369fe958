// Stand-in for Minecraft 26.1: where in the world a menu belongs; NULL for nowhere.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
    };
}
