// Stand-in for Forge: a registry entry, present once registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<?> key;
    T value;

    RegistryObject(ResourceKey<?> key) { this.key = key; }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry Object not present: " + key.identifier());
        return value;
    }
}
