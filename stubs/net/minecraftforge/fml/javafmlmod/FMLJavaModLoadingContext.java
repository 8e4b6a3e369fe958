// Stand-in for Forge: gives a @Mod constructor its bus group.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public record FMLJavaModLoadingContext(BusGroup modBusGroup) {
    public BusGroup getModBusGroup() { return modBusGroup; }
}
