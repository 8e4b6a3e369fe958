// Stand-in for Minecraft 26.1: data kept with a block; saved and loaded through ValueOutput/ValueInput.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private Level level;

    /**
     * Type, position and state are dropped here; the game's block entity keeps all three.
     */
    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setChanged() {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    protected void loadAdditional(ValueInput input) {
    }

    public final void saveCustomOnly(ValueOutput output) {
        saveAdditional(output);
    }

    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }
}
