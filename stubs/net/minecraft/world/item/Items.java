// Stand-in for Minecraft 26.1: the game's items that the mod names, under their real ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item DIAMOND = register("diamond");
    public static final Item COMPASS = register("compass");
    public static final Item NAME_TAG = register("name_tag");
    public static final Item BUNDLE = register("bundle");
    public static final Item BARRIER = register("barrier");
    public static final Item PAPER = register("paper");
    public static final Item ARROW = register("arrow");
    public static final Item GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane");

    private Items() {
    }

    /**
     * Each is a plain Item here; the game gives the compass, bundle and arrow their own
     * subclasses.
     */
    private static Item register(String name) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
    }

    public static void bootstrap() {
    }
}
