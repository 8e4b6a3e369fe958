// Stand-in for Minecraft 26.1: what every block can do when used or removed, and its properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Properties keeps only the id and the collision flag here, while the game's Properties stores
 * every setting it is given.
 */
public abstract class BlockBehaviour {
    public static class Properties {
        ResourceKey<Block> id;
        boolean hasCollision = true;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        // map colour, hardness, piston reaction, light and tool needs matter only to the client and to mining
        public Properties mapColor(MapColor colour) {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> emission) {
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        /**
         * Clears only the collision flag here, while the game's noCollision also marks the block
         * as not occluding.
         */
        public Properties noCollision() {
            hasCollision = false;
            return this;
        }
    }

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Block id not set");
        }
        this.properties = properties;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /** After the block was replaced or removed. */
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
    }
}
