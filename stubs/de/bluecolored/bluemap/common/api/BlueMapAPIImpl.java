// Stand-in for BlueMap's plugin: an enabled BlueMap with one world and one map per game level.
package de.bluecolored.bluemap.common.api;

import de.bluecolored.bluemap.api.BlueMapAPI;
import de.bluecolored.bluemap.api.BlueMapMap;
import de.bluecolored.bluemap.api.BlueMapWorld;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class BlueMapAPIImpl extends BlueMapAPI {
    private final Map<Object, BlueMapWorld> worlds = new LinkedHashMap<>();
    private final Map<String, BlueMapMap> maps = new LinkedHashMap<>();

    /**
     * Unlike BlueMap, maps come from this table, not from configuration, and each world gets
     * exactly one map.
     */
    public BlueMapAPIImpl(Map<Object, String> worldToMapId) {
        worldToMapId.forEach((level, id) -> {
            WorldImpl world = new WorldImpl();
            worlds.put(level, world);
            maps.put(id, world.map);
        });
    }

    @Override
    public Optional<BlueMapWorld> getWorld(Object world) { return Optional.ofNullable(worlds.get(world)); }

    @Override
    public Optional<BlueMapMap> getMap(String id) { return Optional.ofNullable(maps.get(id)); }
}
