// Stand-in for Minecraft 26.1: a level on the server: entities, loaded and forced chunks,
// saved data, ticking, and its blocks written to and read from the world folder.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

/**
 * Entities live in one list, and the level loads from and saves to a plain map of blocks, forced
 * chunks and saved data; the game keeps chunks in region files instead.
 */
public class ServerLevel extends Level {
    /** Chunks this far around a player are loaded. */
    private static final int PLAYER_CHUNK_RADIUS = 4;
    /** Chunks this far around the world spawn stay loaded (overworld only). */
    private static final int SPAWN_CHUNK_RADIUS = 2;

    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Long> forcedChunks = new LinkedHashSet<>();
    private final DimensionDataStorage dataStorage;
    /**
     * Fixed at 0, 64, 0 with no setter; the game reads the respawn point from the level data.
     */
    private final LevelData.RespawnData respawnData = new LevelData.RespawnData(new BlockPos(0, 64, 0));

    /** Makes the level from what was saved of it (an empty map for a new one). */
    @SuppressWarnings("unchecked")
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<String, Object> saved) {
        super(dimension);
        this.server = server;
        for (Map<String, Object> block : (List<Map<String, Object>>) saved.getOrDefault("blocks", List.of())) {
            BlockPos pos = BlockPos.CODEC.decode(block.get("pos"));
            setBlock(pos, BuiltInRegistries.BLOCK.getValue(Identifier.parse((String) block.get("block"))).defaultBlockState(), 3);
            if (block.get("data") != null && getBlockEntity(pos) != null) {
                getBlockEntity(pos).loadWithComponents(new ValueInput((Map<String, Object>) block.get("data")));
            }
        }
        for (List<Number> chunk : (List<List<Number>>) saved.getOrDefault("forced", List.of())) {
            setChunkForced(chunk.get(0).intValue(), chunk.get(1).intValue(), true);
        }
        dataStorage = new DimensionDataStorage((Map<String, Object>) saved.getOrDefault("data", Map.of()));
    }

    /** What is written into the world folder for this level. */
    public Map<String, Object> save() {
        List<Object> savedBlocks = new ArrayList<>();
        blocks.forEach((pos, state) -> {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("pos", BlockPos.CODEC.encode(pos));
            block.put("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            BlockEntity blockEntity = getBlockEntity(pos);
            if (blockEntity != null) {
                Map<String, Object> data = new LinkedHashMap<>();
                blockEntity.saveCustomOnly(new ValueOutput(data));
                block.put("data", data);
            }
            savedBlocks.add(block);
        });
        List<Object> forced = new ArrayList<>();
        for (long chunk : forcedChunks) {
            forced.add(List.of(chunkX(chunk), chunkZ(chunk)));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("blocks", savedBlocks);
        out.put("forced", forced);
        out.put("data", dataStorage.save());
        return out;
    }

    private static long chunkKey(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    private static int chunkX(long key) {
        return (int) key;
    }

    private static int chunkZ(long key) {
        return (int) (key >>> 32);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    public boolean setChunkForced(int x, int z, boolean forced) {
        return forced ? forcedChunks.add(chunkKey(x, z)) : forcedChunks.remove(chunkKey(x, z));
    }

    public Set<Long> getForcedChunks() {
        return Collections.unmodifiableSet(forcedChunks);
    }

    /** Loaded: forced, near a player in this level, or near the world spawn. */
    @Override
    public boolean isLoaded(BlockPos pos) {
        // Radii are fixed here; in the game, loaded chunks follow chunk tickets and the server's
        // view distance.
        int x = pos.getX() >> 4;
        int z = pos.getZ() >> 4;
        if (forcedChunks.contains(chunkKey(x, z))) {
            return true;
        }
        for (ServerPlayer player : players()) {
            BlockPos at = player.blockPosition();
            if (Math.abs((at.getX() >> 4) - x) <= PLAYER_CHUNK_RADIUS && Math.abs((at.getZ() >> 4) - z) <= PLAYER_CHUNK_RADIUS) {
                return true;
            }
        }
        BlockPos spawn = respawnData.pos();
        return dimension() == OVERWORLD && Math.abs((spawn.getX() >> 4) - x) <= SPAWN_CHUNK_RADIUS
                && Math.abs((spawn.getZ() >> 4) - z) <= SPAWN_CHUNK_RADIUS;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getEntities(null, box, e -> type.isInstance(e))) {
            if (predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Always true, skipping a repeat of the same object; the game returns false if an entity
        // with that UUID is already present.
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    /** A player joins this level at the position set on it. */
    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** Seen only in the game: dropped. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xd, double yd, double zd, double speed) {
        // Sends nothing and returns 0; the game returns how many players the particles were sent
        // to.
        return 0;
    }

    /** Entities in loaded chunks tick. */
    public void tick() {
        // The game's tick also advances time, weather and blocks; here only entities tick.
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved() && isLoaded(entity.blockPosition())) {
                entity.tick();
            }
        }
    }
}
