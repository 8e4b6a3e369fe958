// Stand-in for NeoForge's event bus: calls each listener whose event type matches.
package net.neoforged.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

public final class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Cannot learn the event type of listener " + listener
                    + "; give the lambda's parameter its type");
        }
        listeners.add(event -> {
            if (type.isInstance(event)) ((Consumer<Event>) listener).accept(event);
        });
    }

    @Override
    public <T extends Event> T post(T event) {
        // Cancelling stops nothing here; NeoForge skips later listeners of a cancelled event
        // unless they opt in.
        listeners.forEach(listener -> listener.accept(event));
        return event;
    }
}
