// Stand-in for NeoForge's mod loader (not served here): finds the @Mod classes in every class-path root that holds
// META-INF/neoforge.mods.toml, makes each with its own mod bus, posts RegisterEvent on it and installs the game
// hooks that post NeoForge's events (the tab event on the mod buses, the others on NeoForge.EVENT_BUS).
package net.neoforged.fml;

import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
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
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) throw new IllegalStateException("NeoForge stand-in: mods already loaded");
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<IEventBus> modBuses = new ArrayList<>();
        for (String name : classesInModRoots(loader, "META-INF/neoforge.mods.toml")) {
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
                if (!type.isAnnotationPresent(Mod.class)) continue;
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            IEventBus bus = new EventBus();
            try {
                type.getConstructor(IEventBus.class).newInstance(bus);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("NeoForge stand-in: mod " + type.getAnnotation(Mod.class).value()
                        + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("NeoForge stand-in: cannot construct mod class " + name, e);
            }
            modBuses.add(bus);
        }
        // blocks first, then items, as the game fills its registries
        for (Registry<?> registry : List.<Registry<?>>of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            for (IEventBus bus : modBuses) bus.post(new RegisterEvent(registry));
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
                NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, selection, context));
            }

            @Override
            public void buildTabContents(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
                for (IEventBus bus : modBuses) bus.post(new BuildCreativeModeTabContentsEvent(tab, output));
            }
        });
    }

    /** The class names in every class-path root (directory or jar) that holds the given file. */
    private static TreeSet<String> classesInModRoots(ClassLoader loader, String marker) {
        TreeSet<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(marker))) {
                List<String> files = new ArrayList<>();
                if (url.getProtocol().equals("jar")) {
                    URL jarUrl = ((JarURLConnection) url.openConnection()).getJarFileURL();
                    try (JarFile jar = new JarFile(new File(jarUrl.toURI()))) {
                        jar.stream().forEach(e -> files.add(e.getName()));
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> walk = Files.walk(root)) {
                        walk.forEach(p -> files.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                }
                for (String f : files) {
                    if (f.endsWith(".class") && !f.endsWith("-info.class")) names.add(f.substring(0, f.length() - 6).replace('/', '.'));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot scan the mod roots holding " + marker, e);
        }
        return names;
    }
}
