// Stand-in for Fabric API: fired once the server has started.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.Arrays;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class,
            listeners -> server -> Arrays.asList(listeners).forEach(l -> l.onServerStarted(server)));

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
