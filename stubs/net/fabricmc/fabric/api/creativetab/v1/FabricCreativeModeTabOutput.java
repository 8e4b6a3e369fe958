// Stand-in for Fabric API: the entries of a creative tab.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;

public record FabricCreativeModeTabOutput(CreativeModeTab.Output output) implements CreativeModeTab.Output {
    @Override
    public void accept(ItemLike item) { output.accept(item); }
}
