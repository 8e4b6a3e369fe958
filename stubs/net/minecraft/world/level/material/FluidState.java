// Stand-in for Minecraft 26.1: the fluid in a block.
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {
    public boolean is(Fluid other) {
        return fluid == other;
    }
}
