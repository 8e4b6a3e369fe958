// Stand-in for BlueMap's plugin: a world holding the one map of the same id.
package de.bluecolored.bluemap.common.api;

import de.bluecolored.bluemap.api.BlueMapMap;
import de.bluecolored.bluemap.api.BlueMapWorld;

import java.util.Collection;
import java.util.List;

final class WorldImpl implements BlueMapWorld {
    private final String id;
    final MapImpl map;

    WorldImpl(String id) {
        this.id = id;
        this.map = new MapImpl(id, this);
    }

    @Override
    public String getId() { return id; }

    @Override
    public Collection<BlueMapMap> getMaps() { return List.of(map); }
}
