// Stand-in for Minecraft 26.1: where a mod loader's patches into the game fire its events (installed by the loader).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;

public abstract class LoaderHooks {
    private static LoaderHooks installed = new LoaderHooks() {
    };

    public static void install(LoaderHooks hooks) {
        installed = hooks;
    }

    public static LoaderHooks get() {
        return installed;
    }

    public void serverTickEnd(MinecraftServer server) {
    }

    public void livingDamaged(LivingEntity entity, DamageSource source, float amount) {
    }

    public void serverStarted(MinecraftServer server) {
    }

    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context,
            Commands.CommandSelection selection) {
    }

    public void buildTabContents(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
    }
}
