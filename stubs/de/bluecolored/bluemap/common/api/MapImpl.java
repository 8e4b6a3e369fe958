// Stand-in for BlueMap's plugin: a map with a live, mutable table of marker sets.
package de.bluecolored.bluemap.common.api;

import de.bluecolored.bluemap.api.BlueMapMap;
import de.bluecolored.bluemap.api.markers.MarkerSet;

import java.util.HashMap;
import java.util.Map;

final class MapImpl implements BlueMapMap {
    private final Map<String, MarkerSet> markerSets = new HashMap<>();

    @Override
    public Map<String, MarkerSet> getMarkerSets() { return markerSets; }
}
