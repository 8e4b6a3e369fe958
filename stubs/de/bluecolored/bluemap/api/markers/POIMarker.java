// Stand-in for the BlueMap API: a point-of-interest marker with an HTML detail text.
package de.bluecolored.bluemap.api.markers;

import com.flowpowered.math.vector.Vector3d;

public class POIMarker extends Marker {
    private String detail;

    public POIMarker(String label, Vector3d position) {
        super(label, position);
        this.detail = label;
    }

    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
}
