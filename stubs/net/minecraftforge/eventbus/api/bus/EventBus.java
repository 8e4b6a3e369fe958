// Stand-in for Forge's event bus (not served here): the bus of one event type; post calls the listeners in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    /** A global bus for the event type. */
    public static <T> EventBus<T> create(Class<T> type) { return new EventBus<>(); }

    /** The bus for the event type within a group. */
    @SuppressWarnings("unchecked")
    public static <T> EventBus<T> create(BusGroup group, Class<T> type) {
        return (EventBus<T>) group.buses().computeIfAbsent(type, t -> new EventBus<>());
    }

    public void addListener(Consumer<T> listener) { listeners.add(listener); }

    public void post(T event) { for (Consumer<T> listener : listeners) listener.accept(event); }
}
