// Stand-in for Minecraft 26.1: a level's fixed data; here only where the world spawn is.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public interface LevelData {
    record RespawnData(BlockPos pos) {
    }
}
