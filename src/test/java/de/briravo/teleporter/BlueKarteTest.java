/*
 * Checks the BlueMap markers written for teleporters. Each named teleporter appears as a POI
 * marker, keyed by its block position, in the teleporter marker set of the maps for its own
 * dimension. The test also checks that removing the last teleporter drops the set and that the
 * karte subcommand rebuilds markers after they are cleared.
 */
package de.briravo.teleporter;

import static de.briravo.teleporter.Spielwelt.befehl;
import static de.briravo.teleporter.Spielwelt.benannt;
import static de.briravo.teleporter.Spielwelt.draufstellen;
import static de.briravo.teleporter.Spielwelt.spieler;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.bluecolored.bluemap.api.BlueMapAPI;
import de.bluecolored.bluemap.api.markers.MarkerSet;
import de.bluecolored.bluemap.api.markers.POIMarker;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** J15: jeder Teleporter als Markierung auf jeder Karte seiner Welt, neu geschrieben bei jeder Aenderung. */
class BlueKarteTest {

    /**
     * Throws if BlueMap or the map id is absent, but returns null when the map has no teleporter
     * set.
     */
    static MarkerSet ebene(String karte) {
        return BlueMapAPI.getInstance().orElseThrow().getMap(karte).orElseThrow().getMarkerSets().get("teleporter");
    }

    @Test
    void markierungenJeWeltUndNachJederAenderung() {
        MinecraftServer server = Spielwelt.starten("fabric");
        ServerPlayer spieler = spieler("Uwe", server.overworld(), 0.5, 65, 3.5);
        BlockPos gipfel = benannt(spieler, new BlockPos(0, 64, 0), "Berg & Tal/<Gipfel>");
        benannt(spieler("Vera", server.getLevel(Level.NETHER), 0.5, 65, 3.5), new BlockPos(0, 70, 0), "Glut");

        // Marker ids follow tp_x_y_z. The label is the part after the slash, the detail escapes &
        // < > as HTML entities, and the position 0.5/65 is the block centre one block above its
        // top.
        POIMarker marke = (POIMarker) ebene("world").get("tp_0_64_0");
        assertEquals("<Gipfel>", marke.getLabel());
        assertEquals("<b>&lt;Gipfel&gt;</b><br>Berg &amp; Tal<br>0 / 64 / 0", marke.getDetail());
        assertEquals(0.5, marke.getPosition().getX());
        assertEquals(65.0, marke.getPosition().getY());
        assertEquals("Glut", ebene("world_the_nether").get("tp_0_70_0").getLabel());
        assertNull(ebene("world_the_nether").get("tp_0_64_0"), "nur auf den Karten seiner Welt");

        draufstellen(spieler, gipfel);
        befehl(spieler, "teleporter remove");
        // With its only teleporter removed, the overworld map loses the whole set, not just the
        // one marker.
        assertNull(ebene("world"), "ausgetragen: keine Markierung mehr");
        benannt(spieler, new BlockPos(0, 64, 20), "Neu");
        // The sets are cleared by hand, which shows that the karte subcommand writes them back.
        BlueMapAPI.getInstance().orElseThrow().getMap("world").orElseThrow().getMarkerSets().clear();
        befehl(spieler, "teleporter karte");
        assertEquals("Neu", ebene("world").get("tp_0_64_20").getLabel());
    }
}
