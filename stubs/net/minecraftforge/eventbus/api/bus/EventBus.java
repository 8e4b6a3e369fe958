// Stand-in for Forge's event bus: the listeners of one event type.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    public static <T> EventBus<T> create(Class<T> type) { return new EventBus<>(); }

    @SuppressWarnings("unchecked")
    public static <T> EventBus<T> create(BusGroup group, Class<T> type) {
        return (EventBus<T>) group.buses().computeIfAbsent(type, t -> new EventBus<>());
    }

    public void addListener(Consumer<T> listener) { listeners.add(listener); }

    public void post(T event) { listeners.forEach(listener -> listener.accept(event)); }
}
