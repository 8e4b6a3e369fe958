// Stand-in for NeoForge: a registry entry, bound once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final ResourceKey<R> key;
    T value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @Override
    public T get() {
        // Unlike NeoForge, never binds from the registry itself.
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key);
        return value;
    }
}
