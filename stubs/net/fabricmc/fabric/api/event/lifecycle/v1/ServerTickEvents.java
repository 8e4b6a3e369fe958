// Stand-in for Fabric API: fired at the end of each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.Arrays;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = EventFactory.createArrayBacked(EndTick.class,
            listeners -> server -> Arrays.asList(listeners).forEach(l -> l.onEndTick(server)));

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
