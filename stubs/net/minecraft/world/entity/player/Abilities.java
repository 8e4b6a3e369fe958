// Stand-in for Minecraft 26.1: a player's abilities; instabuild is creative mode.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
