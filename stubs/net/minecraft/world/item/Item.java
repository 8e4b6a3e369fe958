// Stand-in for Minecraft 26.1: an item kind with its id and translated name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

/**
 * Properties holds only the id and the block prefix here, while the game's Item.Properties also
 * sets stack size, durability and other components.
 */
public class Item implements ItemLike {
    public static class Properties {
        private ResourceKey<Item> id;
        private boolean blockDescriptionPrefix;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            blockDescriptionPrefix = true;
            return this;
        }
    }

    private final String descriptionId;

    public Item(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Item id not set");
        }
        Identifier id = properties.id.identifier();
        descriptionId = (properties.blockDescriptionPrefix ? "block." : "item.") + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The translated name; the game's own items, whose language file is not here, are named from their id. */
    public Component getName() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        if (id != null && "minecraft".equals(id.getNamespace()) && !Language.getInstance().has(descriptionId)) {
            StringBuilder name = new StringBuilder();
            for (String word : id.getPath().split("_")) {
                name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return Component.literal(name.toString());
        }
        return Component.translatable(descriptionId);
    }
}
