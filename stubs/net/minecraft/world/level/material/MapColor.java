// Stand-in for Minecraft 26.1: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor COLOR_BLACK = new MapColor(29);
}
