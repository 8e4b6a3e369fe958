// Stand-in for Minecraft 26.1: the server: its three levels, commands, ticks, and saving
// into and loading from a world folder as JSON.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private Commands commands;
    private int tickCount;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    /**
     * Each level is stored as one pretty-printed JSON file per dimension, unlike Minecraft, which
     * keeps chunks in region files and world data in level.dat.
     */
    private Path levelFile(ResourceKey<Level> dimension) {
        return worldFolder.resolve("dimensions").resolve(dimension.identifier().getNamespace())
                .resolve(dimension.identifier().getPath() + ".json");
    }

    /** Loads the levels from the world folder, registers the commands; then the server has started. */
    @SuppressWarnings("unchecked")
    public void start() {
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            Map<String, Object> saved = Map.of();
            if (Files.isRegularFile(levelFile(dimension))) {
                try (Reader reader = Files.newBufferedReader(levelFile(dimension))) {
                    saved = GSON.fromJson(reader, Map.class);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            levels.put(dimension, new ServerLevel(this, dimension, saved));
        }
        commands = new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext() {
        });
        LOGGER.info("Done! Server started on {}", worldFolder);
        // Starting runs on the caller's thread and starts no tick loop, so the caller must call
        // tickServer itself; Minecraft's server runs its own thread that ticks twenty times a
        // second.
        LoaderHooks.get().serverStarted(this);
    }

    /** One tick: the tick count goes up, the levels tick, then the loader's end-of-tick event fires. */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        LoaderHooks.get().serverTickEnd(this);
    }

    public void saveAllChunks() {
        try {
            for (ServerLevel level : levels.values()) {
                Files.createDirectories(levelFile(level.dimension()).getParent());
                try (Writer writer = Files.newBufferedWriter(levelFile(level.dimension()))) {
                    GSON.toJson(level.save(), writer);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Saves and stops. */
    public void stopServer() {
        // Only saves; Minecraft's stopServer also removes players and closes the levels.
        LOGGER.info("Saving worlds");
        saveAllChunks();
        LOGGER.info("Stopping server");
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld(), null);
    }
}
