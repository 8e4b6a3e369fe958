package de.briravo.teleporter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Vorgemerkte Spieler, denen im naechsten Takt das Zielmenue fuer ihren alten Standort wieder geoeffnet wird.
 */
public final class Rueckkehr {
    private record Wunsch(ServerPlayer spieler, BlockPos woManStand) {}

    /**
     * Holds player references until the next tick; each player has at most one entry.
     */
    private static final List<Wunsch> offen = new ArrayList<>();

    private Rueckkehr() {
    }

    /** Im naechsten Takt das Zielmenue fuer diese Stelle oeffnen (einmalig) */
    public static void vormerken(ServerPlayer spieler, BlockPos woManStand) {
        // Compared by identity, so only the same player object replaces its earlier wish.
        offen.removeIf(w -> w.spieler() == spieler); // nur der letzte Wunsch gilt
        offen.add(new Wunsch(spieler, woManStand));
    }

    /** Eine Vormerkung fuer den Spieler verwerfen */
    public static void vergessen(ServerPlayer spieler) {
        offen.removeIf(w -> w.spieler() == spieler);
    }

    public static void jedenTakt(MinecraftServer server) {
        if (offen.isEmpty()) {
            return;
        }
        // Copy and clear first, so anything queued while a menu is opening lands in the next
        // tick's list.
        List<Wunsch> jetzt = new ArrayList<>(offen);
        offen.clear();
        for (Wunsch wunsch : jetzt) {
            ServerPlayer spieler = wunsch.spieler();
            // Wishes of removed or dead players are dropped without being kept for later.
            if (!spieler.isRemoved() && spieler.isAlive()) {
                ZielMenue.oeffnen(spieler, wunsch.woManStand());
            }
        }
    }
}
