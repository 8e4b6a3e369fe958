// Stand-in for Minecraft 26.1 (not served here): the places where a mod loader's patches into the game fire the
// loader's events. The loader that loads the mods installs its hooks; without one nothing is fired.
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

    /** After the levels ticked, at the end of MinecraftServer.tickServer. */
    public void serverTickEnd(MinecraftServer server) {
    }

    /** A living entity took damage. */
    public void livingDamaged(LivingEntity entity, DamageSource source, float amount) {
    }

    public void serverStarted(MinecraftServer server) {
    }

    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context,
            Commands.CommandSelection selection) {
    }

    /** The contents of a creative tab are being built. */
    public void buildTabContents(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
    }
}
