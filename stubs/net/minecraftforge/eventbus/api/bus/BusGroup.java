// Stand-in for Forge's event bus: a mod's group of buses, one per event type.
package net.minecraftforge.eventbus.api.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public record BusGroup(String name, Map<Class<?>, EventBus<?>> buses) {
    public static BusGroup create(String name) { return new BusGroup(name, new ConcurrentHashMap<>()); }
}
