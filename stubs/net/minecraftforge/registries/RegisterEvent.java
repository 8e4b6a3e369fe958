// Stand-in for Forge: posted once per registry when entries may be added.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record RegisterEvent(Registry<?> registry) {
    public static EventBus<RegisterEvent> getBus(BusGroup group) { return EventBus.create(group, RegisterEvent.class); }
}
