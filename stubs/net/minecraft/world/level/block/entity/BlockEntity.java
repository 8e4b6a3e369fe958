// Stand-in for Minecraft 26.1 (not served here): data kept with a block; saved and loaded through ValueOutput/ValueInput.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private final BlockState blockState;
    private Level level;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public Level getLevel() {
        return level;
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
