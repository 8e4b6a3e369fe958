// Stand-in for Forge (not served here): what a @Mod class's constructor gets: its mod bus group.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public record FMLJavaModLoadingContext(BusGroup modBusGroup) {
    public BusGroup getModBusGroup() { return modBusGroup; }
}
