// Stand-in for Forge: registers a mod's entries on RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final List<Runnable> entries = new ArrayList<>();
    private final IForgeRegistry<T> registry;
    private final String modid;
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public ResourceKey<T> key(String name) {
        return ResourceKey.create(registry.vanilla().key(), Identifier.fromNamespaceAndPath(modid, name));
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        if (registered) throw new IllegalStateException("Cannot add entries to a DeferredRegister after register(BusGroup)");
        RegistryObject<I> entry = new RegistryObject<>(key(name));
        // A repeated name adds a second entry without complaint; Forge throws on a duplicate
        // registration name.
        entries.add(() -> entry.value = registry.vanilla().register(key(name), factory.get()));
        return entry;
    }

    public void register(BusGroup group) {
        if (registered) throw new IllegalStateException("DeferredRegister already registered");
        registered = true;
        RegisterEvent.getBus(group).addListener(event -> {
            if (event.registry() == registry.vanilla()) entries.forEach(Runnable::run);
        });
    }
}
