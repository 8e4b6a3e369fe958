// Stand-in for Forge's mod loader: makes the @Mod classes, fires registration, installs hooks.
package net.minecraftforge.fml;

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
    private static final ClassLoader LOADER = ModLoader.class.getClassLoader();
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) throw new IllegalStateException("Forge stand-in: mods already loaded");
        loaded = true;
        List<BusGroup> groups = new ArrayList<>();
        for (String name : classNames()) {
            Class<?> type;
            try {
                type = Class.forName(name, false, LOADER);
                if (!type.isAnnotationPresent(Mod.class)) continue;
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            BusGroup group = BusGroup.create(type.getAnnotation(Mod.class).value());
            try {
                // Only a constructor taking FMLJavaModLoadingContext is tried; a mod class with
                // just a no-argument constructor fails here, though Forge accepts that form.
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(group));
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Forge stand-in: mod " + group.name() + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Forge stand-in: cannot construct mod class " + name, e);
            }
            groups.add(group);
        }
        // Only these four registries get a RegisterEvent; Forge posts one for every registry, so
        // entries bound for any other registry never register here.
        for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.CREATIVE_MODE_TAB)) {
            groups.forEach(group -> RegisterEvent.getBus(group).post(new RegisterEvent(registry)));
        }
        LoaderHooks.install(new LoaderHooks() {
            @Override
            public void serverTickEnd(MinecraftServer server) {
                TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server));
            }

            @Override
            public void livingDamaged(LivingEntity entity, DamageSource source, float amount) {
                // The damage amount is dropped; Forge's own event reports it.
                LivingDamageEvent.BUS.post(new LivingDamageEvent(entity, source));
            }

            @Override
            public void serverStarted(MinecraftServer server) {
                ServerStartedEvent.BUS.post(new ServerStartedEvent(server));
            }

            @Override
            public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context,
                    Commands.CommandSelection selection) {
                RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
            }

            @Override
            public void buildTabContents(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
                BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(tab, output));
            }
        });
    }

    private static Set<String> classNames() {
        Set<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(LOADER.getResources("META-INF/mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(file -> root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), "."))
                            .filter(name -> name.endsWith(".class") && !name.endsWith("-info.class"))
                            .forEach(name -> names.add(name.substring(0, name.length() - 6)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Forge stand-in: cannot scan the mod folders holding META-INF/mods.toml", e);
        }
        return names;
    }
}
