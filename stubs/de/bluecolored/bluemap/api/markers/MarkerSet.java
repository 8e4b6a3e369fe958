// Stand-in for the BlueMap API: a labelled, toggleable layer of markers on a map.
package de.bluecolored.bluemap.api.markers;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarkerSet {
    private final String label;
    private final Map<String, Marker> markers = new LinkedHashMap<>();
    private boolean toggleable = true;
    private boolean defaultHidden;

    public MarkerSet(String label) { this.label = label; }

    public void setToggleable(boolean toggleable) { this.toggleable = toggleable; }
    public void setDefaultHidden(boolean defaultHidden) { this.defaultHidden = defaultHidden; }
    public void put(String id, Marker marker) { markers.put(id, marker); }
    public Marker get(String id) { return markers.get(id); }
}
