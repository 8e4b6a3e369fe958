package de.briravo.teleporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.AABB;

/**
 * Das Schild auf dem Teleporter: ein unsichtbarer, markierter Ruestungsstaender ueber dem Block,
 * mit dem Kurznamen als Namensschild. Die Schilder werden regelmaessig aus der Liste nachgezogen.
 */
public final class Schilder {

    /** Kennung, an der die Schilder wiedererkannt werden */
    public static final String MARKE = "teleporter_schild";
    /** Hoehe des Schildes ueber dem Block */
    private static final double HOEHE = 1.4;
    /** alle 100 Takte (fuenf Sekunden) abgleichen */
    private static final int ABSTAND = 100;

    /**
     * Counts ticks since the last sync; reset at ABSTAND.
     */
    private static int zaehler = 0;
    /** zuletzt gesetzte Schilder je Welt und Stelle */
    private static final Map<String, ArmorStand> FRISCH = new HashMap<>();

    private Schilder() {
    }

    private static String schluessel(ServerLevel welt, BlockPos stelle) {
        // Dimension plus packed position, so the same coordinates in two worlds give different
        // keys.
        return welt.dimension().identifier() + "@" + stelle.asLong();
    }

    private static AABB umfeld(BlockPos stelle) {
        // Inset by 0.1 so stands over neighbouring blocks are excluded. The height range 0.5 to
        // 2.5 covers a stand set at HOEHE. Example: block (10,64,-3) gives x 10.1..10.9, y
        // 64.5..66.5, z -2.9..-2.1, with the stand at (10.5, 65.4, -2.5).
        return new AABB(stelle.getX() + 0.1, stelle.getY() + 0.5, stelle.getZ() + 0.1,
                stelle.getX() + 0.9,  stelle.getY() + 2.5, stelle.getZ() + 0.9);
    }

    /** Alle markierten Staender ueber der Stelle */
    private static List<ArmorStand> schilderAn(ServerLevel welt, BlockPos stelle) {
        return welt.getEntitiesOfClass(ArmorStand.class, umfeld(stelle),
                staender -> staender.entityTags().contains(MARKE));
    }

    /** Das zuletzt hier gesetzte Schild, falls es noch besteht */
    private static ArmorStand frischesAn(ServerLevel welt, BlockPos stelle) {
        ArmorStand schild = FRISCH.get(schluessel(welt, stelle));
        if (schild == null) {
            return null;
        }
        // A removed stand returns null; setzen then searches by tag or creates a new one.
        if (schild.isRemoved()) { // entfernt: Merker verwerfen
            FRISCH.remove(schluessel(welt, stelle));
            return null;
        }
        return schild;
    }

    /** Das Schild an eine Station stellen oder nachziehen; liefert den Staender oder null */
    public static ArmorStand setzen(ServerLevel welt, BlockPos stelle, String name) {
        // Unloaded stations get no sign and return null, so vollabgleich does not count them.
        if (!welt.isLoaded(stelle)) { // nur in geladenen Bereichen
            return null;
        }
        Component beschriftung = Component.literal(name).withStyle(ChatFormatting.AQUA);
        ArmorStand frisch = frischesAn(welt, stelle);
        if (frisch != null) {
            // Namen nur bei Abweichung neu setzen
            Component vorher = frisch.getCustomName();
            // Compares plain text only, so a change of colour alone does not rewrite the name.
            if (vorher == null || !vorher.getString().equals(name)) {
                frisch.setCustomName(beschriftung);
            }
            return frisch;
        }
        List<ArmorStand> vorhanden = schilderAn(welt, stelle);
        if (!vorhanden.isEmpty()) {
            // ueberzaehlige abraeumen, nur das erste behalten
            for (int i = 1; i < vorhanden.size(); i++) {
                // Duplicates from earlier runs are removed; only the first found is kept.
                vorhanden.get(i).discard();
            }
            ArmorStand schild = vorhanden.get(0);
            Component alt = schild.getCustomName();
            if (alt == null || !alt.getString().equals(name)) {
                schild.setCustomName(beschriftung);
            }
            return schild;
        }
        ArmorStand schild = EntityType.ARMOR_STAND.create(welt, EntitySpawnReason.COMMAND);
        // create may fail; then nothing is spawned or cached.
        if (schild == null) {
            return null;
        }
        schild.setPos(stelle.getX() + 0.5, stelle.getY() + HOEHE, stelle.getZ() + 0.5);
        // als Marker: ohne Trefferbox
        schild.getEntityData().set(ArmorStand.DATA_CLIENT_FLAGS,
                (byte) (schild.getEntityData().get(ArmorStand.DATA_CLIENT_FLAGS) | ArmorStand.CLIENT_FLAG_MARKER));
        schild.setInvisible(true);
        schild.setNoGravity(true);
        schild.setPermanentlyInvulnerable(true);
        schild.setSilent(true);
        schild.setNoBasePlate(true);
        schild.setCustomName(beschriftung);
        schild.setCustomNameVisible(true);
        schild.addTag(MARKE);
        welt.addFreshEntity(schild);
        FRISCH.put(schluessel(welt, stelle), schild);
        return schild;
    }

    public static void entfernen(ServerLevel welt, BlockPos stelle) {
        if (!welt.isLoaded(stelle)) {
            return;
        }
        // Clears the cache entry and also searches by tag, so stands left from earlier cycles go
        // too.
        ArmorStand frisch = FRISCH.remove(schluessel(welt, stelle));
        if (frisch != null) {
            frisch.discard();
        }
        for (ArmorStand schild : schilderAn(welt, stelle)) {
            schild.discard();
        }
    }

    /** Alle fuenf Sekunden die Schilder aller Stationen nachziehen */
    public static void jedenTakt(MinecraftServer server) {
        // Pre-increment: the sync runs on the 100th call, then counting starts again.
        if (++zaehler < ABSTAND) {
            return;
        }
        zaehler = 0;
        // Emptied every cycle so stale references do not build up; lookups fall back to the tag
        // search.
        FRISCH.clear(); // ab jetzt werden die Schilder ueber ihre Marke gefunden
        for (TeleporterListe.Punkt punkt : TeleporterListe.holen(server).alle()) {
            ServerLevel welt = server.getLevel(punkt.welt());
            if (welt != null) {
                setzen(welt, punkt.stelle(), punkt.kurzname());
            }
        }
    }

    /** Setzt alle Schilder und raeumt verwaiste ab; liefert [gesetzt, entfernte Waisen] */
    public static int[] vollabgleich(MinecraftServer server) {
        int gesetzt = 0;
        int weg = 0;
        TeleporterListe liste = TeleporterListe.holen(server);
        for (TeleporterListe.Punkt punkt : liste.alle()) {
            ServerLevel welt = server.getLevel(punkt.welt());
            // Counts only stations whose sign was found or created.
            if (welt != null && setzen(welt, punkt.stelle(), punkt.kurzname()) != null) {
                gesetzt++;
            }
        }
        // verwaiste Schilder in allen Welten suchen: keine Station mehr unter ihnen
        for (ServerLevel welt : server.getAllLevels()) {
            for (Entity wesen : welt.getAllEntities()) {
                if (wesen instanceof ArmorStand staender && staender.entityTags().contains(MARKE)) {
                    // Reverses the placement height: a stand at y 65.4 gives 64.0, block 64. A
                    // stand moved off its station counts as an orphan.
                    BlockPos darunter = BlockPos.containing(staender.getX(), staender.getY() - HOEHE, staender.getZ());
                    if (liste.an(darunter, welt.dimension()) == null) {
                        staender.discard();
                        weg++;
                    }
                }
            }
        }
        return new int[] {gesetzt, weg};
    }
}
