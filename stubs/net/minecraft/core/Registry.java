// Stand-in for Minecraft 26.1: a registry maps ids to entries and back.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Identifier getKey(T value);

    Optional<T> getOptional(Identifier id);

    T getValue(Identifier id);

    T getValue(ResourceKey<T> key);

    <V extends T> V register(ResourceKey<T> key, V value);

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return registry.register(key, value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<? super T> registry, Identifier id, T value) {
        Registry<V> typed = (Registry<V>) registry;
        return typed.register(ResourceKey.create(typed.key(), id), value);
    }
}
