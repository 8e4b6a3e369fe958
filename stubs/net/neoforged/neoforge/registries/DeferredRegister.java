// Stand-in for NeoForge: registers a mod's entries on RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final List<Consumer<Registry<T>>> entries = new ArrayList<>();
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private boolean registered;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(name, id -> factory.get(), DeferredHolder::new);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(String name, Function<Identifier, ? extends I> factory,
            Function<ResourceKey<T>, H> holder) {
        // This stub refuses new entries as soon as register(IEventBus) has run, while NeoForge
        // keeps accepting them until RegisterEvent has fired.
        if (registered) throw new IllegalStateException("Cannot add entries to a DeferredRegister after register(IEventBus)");
        H entry = holder.apply(ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name)));
        // A name added twice is not rejected in this stub, unlike NeoForge, which throws
        // IllegalArgumentException for a duplicate registration.
        entries.add(registry -> entry.value = registry.register(entry.key, factory.apply(entry.key.identifier())));
        return entry;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        if (registered) throw new IllegalStateException("DeferredRegister already registered");
        registered = true;
        bus.addListener((RegisterEvent event) -> {
            if (event.getRegistry().key().equals(registryKey)) {
                entries.forEach(entry -> entry.accept((Registry<T>) event.getRegistry()));
            }
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) { super(Registries.BLOCK, namespace); }

        public <B extends Block> DeferredBlock<B> register(String name, Function<Identifier, ? extends B> factory) {
            return add(name, factory, DeferredBlock::new);
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(Registries.ITEM, namespace); }

        public <I extends Item> DeferredItem<I> register(String name, Function<Identifier, ? extends I> factory) {
            return add(name, factory, DeferredItem::new);
        }
    }
}
