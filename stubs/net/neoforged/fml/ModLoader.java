// Stand-in for NeoForge's mod loader: makes the @Mod classes, posts registration, installs hooks.
package net.neoforged.fml;

import com.mojang.brigadier.CommandDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.LoaderHooks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final ClassLoader LOADER = ModLoader.class.getClassLoader();
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) throw new IllegalStateException("NeoForge stand-in: mods already loaded");
        loaded = true;
        List<IEventBus> buses = new ArrayList<>();
        for (String name : classNames()) {
            Class<?> type;
            try {
                type = Class.forName(name, false, LOADER);
                if (!type.isAnnotationPresent(Mod.class)) continue;
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            IEventBus bus = new EventBus();
            try {
                // Only a constructor taking exactly an IEventBus is tried; NeoForge also accepts
                // constructors that take ModContainer or Dist, alone or with the bus.
                type.getConstructor(IEventBus.class).newInstance(bus);
            } catch (InvocationTargetException e) {
                String mod = type.getAnnotation(Mod.class).value();
                throw new IllegalStateException("NeoForge stand-in: mod " + mod + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("NeoForge stand-in: cannot construct mod class " + name, e);
            }
            buses.add(bus);
        }
        // Only these four registries get a RegisterEvent; NeoForge posts one for every registry,
        // so entries for any other registry are never added here.
        for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.CREATIVE_MODE_TAB)) {
            buses.forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        LoaderHooks.install(new LoaderHooks() {
            @Override
            public void serverTickEnd(MinecraftServer server) {
                NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            }

            @Override
            public void livingDamaged(LivingEntity entity, DamageSource source, float amount) {
                NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(entity, source));
            }

            @Override
            public void serverStarted(MinecraftServer server) {
                NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
            }

            @Override
            public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context,
                    Commands.CommandSelection selection) {
                NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
            }

            @Override
            public void buildTabContents(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
                buses.forEach(bus -> bus.post(new BuildCreativeModeTabContentsEvent(tab, output)));
            }
        });
    }

    private static Set<String> classNames() {
        Set<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(LOADER.getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(file -> root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), "."))
                            .filter(name -> name.endsWith(".class") && !name.endsWith("-info.class"))
                            .forEach(name -> names.add(name.substring(0, name.length() - 6)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("NeoForge stand-in: cannot scan the mod folders holding META-INF/neoforge.mods.toml", e);
        }
        return names;
    }
}
