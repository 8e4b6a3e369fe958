// Stand-in for Minecraft 26.1: the server's command dispatcher and how a command line is run.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.LoaderHooks;

public class Commands {
    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }

    public static final int LEVEL_GAMEMASTERS = 2;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Only loader-registered commands exist here; the game's constructor also registers all
        // vanilla commands.
        LoaderHooks.get().registerCommands(dispatcher, context, selection);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** The console may run every command; players here are no operators (there is no ops list). */
    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.getPlayer() == null || level <= 0;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command line; syntax and other errors are told to the source, as the game does. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
        }
    }
}
