// Stand-in for Minecraft 26.1: the plain registry behind BuiltInRegistries.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public <V extends T> V register(ResourceKey<T> entry, V value) {
        // Only duplicate keys are refused; Minecraft's registry also refuses a value that is
        // already registered.
        if (byId.containsKey(entry.identifier())) {
            throw new IllegalStateException("Adding duplicate key '" + entry + "' to registry");
        }
        byId.put(entry.identifier(), value);
        byValue.put(value, entry.identifier());
        return value;
    }

    @Override
    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    @Override
    public T getValue(ResourceKey<T> entry) {
        return byId.get(entry.identifier());
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
