// Stand-in for the BlueMap API: one map of a world, holding its marker sets.
package de.bluecolored.bluemap.api;

import de.bluecolored.bluemap.api.markers.MarkerSet;

import java.util.Map;

public interface BlueMapMap {
    Map<String, MarkerSet> getMarkerSets();
}
