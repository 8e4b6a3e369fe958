// Stand-in for Minecraft 26.1: a creative inventory tab; its contents are built through the loader.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.LoaderHooks;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    /** Where a tab's items are put. */
    public interface Output {
        void accept(ItemLike item);
    }

    private final List<ItemStack> displayItems = new ArrayList<>();

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public void buildContents() {
        displayItems.clear();
        @SuppressWarnings("unchecked")
        ResourceKey<CreativeModeTab> key = ResourceKey.create(BuiltInRegistries.CREATIVE_MODE_TAB.key(),
                BuiltInRegistries.CREATIVE_MODE_TAB.getKey(this));
        LoaderHooks.get().buildTabContents(key, item -> displayItems.add(new ItemStack(item)));
    }
}
