// Stand-in for the BlueMap API (not served here): a world BlueMap renders, with its maps.
package de.bluecolored.bluemap.api;

import java.util.Collection;

public interface BlueMapWorld {
    String getId();

    Collection<BlueMapMap> getMaps();
}
