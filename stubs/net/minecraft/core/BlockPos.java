// Stand-in for Minecraft 26.1: an immutable block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.List;

public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /** Saved as [x, y, z], as the game does. */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().xmap(
            xyz -> new BlockPos(xyz.get(0), xyz.get(1), xyz.get(2)),
            pos -> List.of(pos.x, pos.y, pos.z));

    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return new BlockPos(x, y + n, z);
    }

    public BlockPos below() {
        return new BlockPos(x, y - 1, z);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
    }

    public BlockPos immutable() {
        return this;
    }

    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }
}
