// Stand-in for Minecraft 26.1: a level's saved data, made once per level, read from and
// written to the level's file through each type's codec.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, Object> saved;

    public DimensionDataStorage(Map<String, Object> saved) {
        this.saved = new HashMap<>(saved);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Object data = saved.get(type.id().toString());
            return data == null ? type.constructor().get() : type.codec().decode(data);
        });
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> save() {
        Map<String, Object> out = new LinkedHashMap<>(saved);
        // Every cached entry is encoded on each save, dirty or not; the game writes only entries
        // marked dirty.
        cache.forEach((type, data) -> out.put(type.id().toString(), ((SavedDataType<SavedData>) type).codec().encode(data)));
        return out;
    }
}
