// Stand-in for Minecraft 26.1: the game's blocks that the mod names, under their real ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

/**
 * Only air, stone and lava are registered here, built with just an id and, for air and lava, no
 * collision, while the game registers every block with full properties.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(props("air").noCollision()));
    public static final Block STONE = register("stone", new Block(props("stone")));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, props("lava").noCollision()));

    private Blocks() {
    }

    private static BlockBehaviour.Properties props(String name) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }

    public static void bootstrap() {
    }
}
