// Stand-in for BlueMap's plugin: a world holding its one map.
package de.bluecolored.bluemap.common.api;

import de.bluecolored.bluemap.api.BlueMapMap;
import de.bluecolored.bluemap.api.BlueMapWorld;

import java.util.Collection;
import java.util.List;

final class WorldImpl implements BlueMapWorld {
    final MapImpl map = new MapImpl();

    @Override
    public Collection<BlueMapMap> getMaps() { return List.of(map); }
}
