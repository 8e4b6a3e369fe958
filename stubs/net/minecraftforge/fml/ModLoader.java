// Stand-in for Forge's mod loader (not served here): finds the @Mod classes in every class-path root that holds
// META-INF/mods.toml, makes each with its FMLJavaModLoadingContext, fires registration and installs the game hooks
// that post Forge's events.
package net.minecraftforge.fml;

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
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) throw new IllegalStateException("Forge stand-in: mods already loaded");
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<BusGroup> groups = new ArrayList<>();
        for (String name : classesInModRoots(loader, "META-INF/mods.toml")) {
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
                if (!type.isAnnotationPresent(Mod.class)) continue;
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            BusGroup group = BusGroup.create(type.getAnnotation(Mod.class).value());
            try {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(group));
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Forge stand-in: mod " + group.name() + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Forge stand-in: cannot construct mod class " + name, e);
            }
            groups.add(group);
        }
        // blocks first, then items, as the game fills its registries
        for (Registry<?> registry : List.<Registry<?>>of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            for (BusGroup group : groups) RegisterEvent.getBus(group).post(new RegisterEvent(registry));
        }
        LoaderHooks.install(new LoaderHooks() {
            @Override
            public void serverTickEnd(MinecraftServer server) {
                TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server));
            }

            @Override
            public void livingDamaged(LivingEntity entity, DamageSource source, float amount) {
                LivingDamageEvent.BUS.post(new LivingDamageEvent(entity, source, amount));
            }

            @Override
            public void serverStarted(MinecraftServer server) {
                ServerStartedEvent.BUS.post(new ServerStartedEvent(server));
            }

            @Override
            public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context,
                    Commands.CommandSelection selection) {
                RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher, selection, context));
            }

            @Override
            public void buildTabContents(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
                BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(tab, output));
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
