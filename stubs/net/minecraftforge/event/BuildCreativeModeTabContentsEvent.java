// Stand-in for Forge: posted while a creative tab's contents are built.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, CreativeModeTab.Output output)
        implements CreativeModeTab.Output {
    public static final EventBus<BuildCreativeModeTabContentsEvent> BUS = EventBus.create(BuildCreativeModeTabContentsEvent.class);

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    @Override
    public void accept(ItemLike item) { output.accept(item); }
}
