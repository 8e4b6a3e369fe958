// Stand-in for Fabric API: one event per creative tab, fired while it is built.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new ConcurrentHashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, k -> EventFactory.createArrayBacked(ModifyOutput.class,
                listeners -> entries -> Arrays.asList(listeners).forEach(l -> l.modifyOutput(entries))));
    }

    public interface ModifyOutput {
        void modifyOutput(FabricCreativeModeTabOutput entries);
    }
}
