// Stand-in for the BlueMap API: the enabled BlueMap instance and its onEnable listeners.
package de.bluecolored.bluemap.api;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class BlueMapAPI {
    private static final List<Consumer<BlueMapAPI>> ON_ENABLE = new CopyOnWriteArrayList<>();
    private static volatile BlueMapAPI instance;

    public static Optional<BlueMapAPI> getInstance() {
        return Optional.ofNullable(instance);
    }

    public static void onEnable(Consumer<BlueMapAPI> consumer) {
        ON_ENABLE.add(Objects.requireNonNull(consumer));
        BlueMapAPI current = instance;
        if (current != null) consumer.accept(current);
    }

    public static synchronized boolean registerInstance(BlueMapAPI api) {
        if (instance != null) return false;
        instance = Objects.requireNonNull(api);
        // Unlike BlueMap, which catches each listener's exception and rethrows after the loop, a
        // throwing listener here stops the loop.
        for (Consumer<BlueMapAPI> consumer : ON_ENABLE) consumer.accept(api);
        return true;
    }

    public static synchronized boolean unregisterInstance(BlueMapAPI api) {
        if (instance != api || api == null) return false;
        instance = null;
        return true;
    }

    public abstract Optional<BlueMapWorld> getWorld(Object world);

    public abstract Optional<BlueMapMap> getMap(String id);
}
