// Stand-in for Minecraft 26.1: what the game does when a player right-clicks or breaks a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Right-click on a block: the block's use, then with an empty hand, then placing a held block. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
        if (result.consumesAction()) {
            return result;
        }
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
            result = state.useWithoutItem(level, player, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        if (!stack.isEmpty() && stack.getItem() instanceof BlockItem item) {
            return item.place(player, level, stack, hit.getBlockPos().relative(hit.getDirection()));
        }
        return InteractionResult.PASS;
    }

    /** Breaks the block; the block's removal runs. */
    public boolean destroyBlock(BlockPos pos) {
        return player.level().destroyBlock(pos, !player.getAbilities().instabuild);
    }
}
