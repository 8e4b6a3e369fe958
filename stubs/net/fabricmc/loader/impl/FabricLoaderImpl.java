// Stand-in for Fabric loader: makes the entrypoints, installs hooks firing Fabric API events.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.LoaderHooks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;

public final class FabricLoaderImpl {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
    private final Map<String, List<String>> entrypoints = new HashMap<>();
    private boolean loaded;

    private FabricLoaderImpl() {
    }

    public synchronized void load() {
        if (loaded) throw new IllegalStateException("Fabric stand-in: mods already loaded");
        loaded = true;
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject points = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (points == null) continue;
                    for (String key : points.keySet()) {
                        for (JsonElement p : points.get(key).getAsJsonArray()) {
                            // For an object entry only its value is kept and any adapter is
                            // ignored; Fabric uses the adapter to pick the language adapter that
                            // makes the entrypoint.
                            String name = p.isJsonObject() ? p.getAsJsonObject().get("value").getAsString() : p.getAsString();
                            entrypoints.computeIfAbsent(key, k -> new ArrayList<>()).add(name);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Fabric stand-in: cannot read fabric.mod.json", e);
        }
        LoaderHooks.install(new LoaderHooks() {
            @Override
            public void serverTickEnd(MinecraftServer server) {
                ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            }

            @Override
            public void livingDamaged(LivingEntity entity, DamageSource source, float amount) {
                // Passes the same amount as base and taken damage and never reports a block;
                // Fabric API passes the damage before and after reductions and whether it was
                // blocked.
                ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(entity, source, amount, amount, false);
            }

            @Override
            public void serverStarted(MinecraftServer server) {
                ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
            }

            @Override
            public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context,
                    Commands.CommandSelection selection) {
                CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
            }

            @Override
            public void buildTabContents(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
                CreativeModeTabEvents.modifyOutputEvent(tab).invoker().modifyOutput(new FabricCreativeModeTabOutput(output));
            }
        });
    }

    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            T instance;
            try {
                // Only a class name with a no-argument constructor works in this stub; Fabric's
                // default adapter also accepts Class::method and Class::field references.
                instance = Class.forName(name, true, loader).asSubclass(type).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Fabric stand-in: cannot make entrypoint " + name + " for " + key, e);
            }
            invoker.accept(instance);
        }
    }
}
