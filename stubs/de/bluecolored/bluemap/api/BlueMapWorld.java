// Stand-in for the BlueMap API: a world BlueMap renders, with its maps.
package de.bluecolored.bluemap.api;

import java.util.Collection;

public interface BlueMapWorld {
    Collection<BlueMapMap> getMaps();
}
