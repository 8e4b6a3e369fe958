// Stand-in for Minecraft 26.1: the key of an entry in a registry, interned as in the game.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

/**
 * No toString is defined, so a key prints in Object's default form; Minecraft's key prints its
 * registry and id in brackets.
 */
public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    private final Identifier registryName;
    private final Identifier identifier;

    private ResourceKey(Identifier registryName, Identifier identifier) {
        this.registryName = registryName;
        this.identifier = identifier;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> create(Identifier registryName, Identifier identifier) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + " / " + identifier,
                k -> new ResourceKey<>(registryName, identifier));
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier identifier) {
        return create(registry.identifier, identifier);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier identifier) {
        return create(Identifier.withDefaultNamespace("root"), identifier);
    }

    public static <T> Codec<ResourceKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return Codec.STRING.xmap(text -> create(registry, Identifier.parse(text)), key -> key.identifier.toString());
    }

    public Identifier identifier() {
        return identifier;
    }

    public Identifier registry() {
        return registryName;
    }
}
