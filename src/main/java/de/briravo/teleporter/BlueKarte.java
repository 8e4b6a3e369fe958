package de.briravo.teleporter;

import com.flowpowered.math.vector.Vector3d;

import de.bluecolored.bluemap.api.BlueMapAPI;
import de.bluecolored.bluemap.api.BlueMapMap;
import de.bluecolored.bluemap.api.BlueMapWorld;
import de.bluecolored.bluemap.api.markers.MarkerSet;
import de.bluecolored.bluemap.api.markers.POIMarker;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Zeichnet jeden Teleporter als Markierung auf die BlueMap-Karte.
 *
 * <p>Alle Bezüge auf BlueMap-Klassen liegen in der inneren Klasse {@link Bruecke}; sie wird
 * nur angesprochen, wenn BlueMap vorhanden ist. Ohne BlueMap bleibt die Karte einfach leer.
 */
public final class BlueKarte {

    /**
     * Key of the marker set on every map. Removal and insertion in schreiben must use this same
     * key.
     */
    private static final String EBENE = "teleporter";
    /** Ersatzzuordnung Dimensionspfad -> BlueMap-Kartenkennung, falls BlueMap die Welt nicht direkt kennt. */
    private static final Map<String, String> KARTEN_NOTNAGEL = Map.of(
            "overworld", "world",
            "the_nether", "world_the_nether",
            "the_end", "world_the_end");

    /**
     * Last known server, shared with the onEnable callback. A call to aktualisieren with null
     * keeps it.
     */
    private static MinecraftServer server;
    /**
     * Never reset, so only the first failure while this class is loaded gets logged.
     */
    private static boolean gemeldet = false;

    private BlueKarte() {}

    /** Ob BlueMap vorhanden ist, geprüft allein über den Klassennamen. */
    private static boolean vorhanden() {
        // Catching Throwable means linkage errors also count as BlueMap being absent.
        try {
            Class.forName("de.bluecolored.bluemap.api.BlueMapAPI");
            return true;
        } catch (Throwable fehlt) {
            return false;
        }
    }

    /** Merkt sich den Server und meldet sich bei BlueMap an, falls vorhanden. */
    public static void anmelden(MinecraftServer welcher) {
        server = welcher;
        if (!vorhanden()) {
            Teleporter.LOGGER.info("BlueMap nicht gefunden — Teleporter ohne Karte.");
            return;
        }
        try {
            // Reached only after vorhanden(), so Bruecke and its BlueMap classes are loaded only
            // when the API class exists. A missing helper class ends up in the catch below.
            Bruecke.beiStart();
            Teleporter.LOGGER.info("BlueMap gefunden — Markierungen angemeldet.");
        } catch (Throwable fehler) {
            Teleporter.LOGGER.warn("BlueMap-Anmeldung fehlgeschlagen: {}", fehler.toString());
        }
    }

    /** Schreibt die Ebene neu; ohne BlueMap geschieht nichts. */
    public static void aktualisieren(MinecraftServer welcher) {
        if (welcher != null) {
            server = welcher;
        }
        if (server == null || !vorhanden()) {
            return;
        }
        try {
            Bruecke.schreiben(server);
        } catch (Throwable fehler) {
            // Fehler von BlueMap werden nur einmal gemeldet.
            if (!gemeldet) {
                Teleporter.LOGGER.warn("BlueMap-Markierungen fehlgeschlagen: {}", fehler.toString());
                gemeldet = true;
            }
        }
    }

    /** Enthält alle Zugriffe auf BlueMap-Klassen. */
    private static final class Bruecke {

        /** Meldet sich für BlueMaps Aktivierung an, um dann die Markierungen zu schreiben. */
        static void beiStart() {
            // Prüft, dass die Vektor-Klasse geladen werden kann.
            Vector3d probe = new Vector3d(0, 0, 0);
            Teleporter.LOGGER.info("BlueMap-Hilfsklassen erreichbar (Probe {}).", probe);

            // The callback runs when BlueMap enables its API, which can be later than this call.
            // It reads the static server at that moment.
            BlueMapAPI.onEnable(api -> {
                if (server != null) {
                    BlueKarte.aktualisieren(server);
                }
            });
        }

        static void schreiben(MinecraftServer server) {
            Optional<BlueMapAPI> vielleicht = BlueMapAPI.getInstance();
            // Empty until BlueMap is enabled. The onEnable callback writes the markers again at
            // that point.
            if (vielleicht.isEmpty()) {
                return;
            }
            BlueMapAPI api = vielleicht.get();

            // Welt -> ihre Karten.
            Map<ResourceKey<Level>, Collection<BlueMapMap>> karten = new HashMap<>();
            for (ServerLevel welt : server.getAllLevels()) {
                karten.put(welt.dimension(), kartenZu(api, welt));
            }

            // Erst die alte Ebene auf allen Karten entfernen.
            for (Collection<BlueMapMap> kartenliste : karten.values()) {
                for (BlueMapMap karte : kartenliste) {
                    // Removed from every map of every loaded world. A deleted teleporter's marker
                    // therefore disappears even when its world has no teleporters left.
                    karte.getMarkerSets().remove(EBENE);
                }
            }

            // Dann für jeden Punkt auf jeder Karte seiner Welt eine Markierung anlegen.
            Map<BlueMapMap, MarkerSet> ebenen = new HashMap<>();
            for (TeleporterListe.Punkt punkt : TeleporterListe.holen(server).alle()) {
                Collection<BlueMapMap> kartenliste = karten.get(punkt.welt());
                if (kartenliste == null) {
                    continue; // Welt ist nicht geladen
                }
                for (BlueMapMap karte : kartenliste) {
                    // One set per map, created only when a point falls on it. Maps without points
                    // keep no set after the removal above.
                    MarkerSet ebene = ebenen.computeIfAbsent(karte, schon -> {
                        MarkerSet neu = new MarkerSet("Teleporter");
                        neu.setToggleable(true);
                        neu.setDefaultHidden(false);
                        return neu;
                    });
                    BlockPos stelle = punkt.stelle();
                    POIMarker marke = new POIMarker(punkt.kurzname(),
                            new Vector3d(stelle.getX() + 0.5, stelle.getY() + 1.0, stelle.getZ() + 0.5));
                    String gruppe = punkt.gruppe();
                    marke.setDetail("<b>" + entschaerft(punkt.kurzname()) + "</b><br>"
                            + (gruppe.isEmpty() ? "" : entschaerft(gruppe) + "<br>")
                            + stelle.getX() + " / " + stelle.getY() + " / " + stelle.getZ());
                    // The key depends only on the coordinates, so every rewrite produces the same
                    // key for the same teleporter.
                    ebene.put(kennung(punkt), marke);
                }
            }
            // Die Ebenen erst fertig gebaut einhängen.
            for (Map.Entry<BlueMapMap, MarkerSet> eintrag : ebenen.entrySet()) {
                eintrag.getKey().getMarkerSets().put(EBENE, eintrag.getValue());
            }
        }

        /**
         * Die Karten einer Welt: zuerst über BlueMaps eigene Weltzuordnung, sonst über die
         * Ersatzzuordnung nach Kartenkennung. Ohne Treffer eine leere Liste.
         */
        static Collection<BlueMapMap> kartenZu(BlueMapAPI api, ServerLevel welt) {
            Optional<BlueMapWorld> welche = api.getWorld(welt);
            if (welche.isPresent()) {
                return welche.get().getMaps();
            }
            // For example, the dimension path "the_nether" looks up the map "world_the_nether".
            // Other dimensions get no map.
            String name = KARTEN_NOTNAGEL.get(welt.dimension().identifier().getPath());
            if (name == null) {
                return List.of();
            }
            // This route yields at most one map.
            return api.getMap(name).map(List::of).orElse(List.of());
        }

        /** Feste Kennung der Markierung aus der Position des Teleporters. */
        static String kennung(TeleporterListe.Punkt punkt) {
            // Example: position 10/64/-5 gives "tp_10_64_-5".
            return "tp_" + punkt.stelle().getX() + "_" + punkt.stelle().getY() + "_" + punkt.stelle().getZ();
        }

        /** Maskiert HTML-Zeichen, da der Detailtext als HTML angezeigt wird. */
        static String entschaerft(String text) {
            // & must be replaced first, or the & of "&lt;" would turn into "&amp;lt;". Example:
            // "A<B" becomes "A&lt;B".
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
