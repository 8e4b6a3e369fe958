// Stand-in for the Fabric API (not served here): the entries of a creative tab handed to ModifyOutput listeners.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;

public class FabricCreativeModeTabOutput implements CreativeModeTab.Output {
    private final CreativeModeTab.Output output;

    public FabricCreativeModeTabOutput(CreativeModeTab.Output output) { this.output = output; }

    @Override
    public void accept(ItemLike item) { output.accept(item); }
}
