// Stand-in for Forge (not served here): collects a mod's entries; they are made and put into the game's registry
// when the loader posts RegisterEvent for that registry on the mod's bus group.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        if (registered) throw new IllegalStateException("Cannot add entries to a DeferredRegister after register(BusGroup)");
        RegistryObject<I> entry = new RegistryObject<>(Identifier.fromNamespaceAndPath(modid, name), factory);
        entries.add(entry);
        return entry;
    }

    public ResourceKey<T> key(String name) {
        return ResourceKey.create(registry.vanilla().key(), Identifier.fromNamespaceAndPath(modid, name));
    }

    public void register(BusGroup group) {
        if (registered) throw new IllegalStateException("DeferredRegister already registered");
        registered = true;
        RegisterEvent.getBus(group).addListener(event -> {
            if (event.registry() == registry.vanilla()) for (RegistryObject<? extends T> entry : entries) fill(entry);
        });
    }

    private <I extends T> void fill(RegistryObject<I> entry) {
        Registry<T> vanilla = registry.vanilla();
        I value = entry.factory.get();
        vanilla.register(ResourceKey.create(vanilla.key(), entry.id), value);
        entry.value = value;
    }
}
