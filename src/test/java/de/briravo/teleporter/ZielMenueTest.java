/*
 * Drives a teleporter's destination menu through the same actions a player takes, each test on a
 * fresh Fabric server from Spielwelt: teleporters are placed and named, one is right-clicked with
 * an empty hand to open the menu, and then slots are clicked. Slot 0 is the sort button, and each
 * left click on it moves to the next mode; slots 3 and 5 turn pages; destinations fill slots 9 to
 * 53. A first shift click (QUICK_MOVE) on a destination turns it into a removal question, and a
 * second one removes it. The assertions read the hover names and lore lines of the slot items.
 */
package de.briravo.teleporter;

import static de.briravo.teleporter.Spielwelt.benannt;
import static de.briravo.teleporter.Spielwelt.klick;
import static de.briravo.teleporter.Spielwelt.letzte;
import static de.briravo.teleporter.Spielwelt.platzVon;
import static de.briravo.teleporter.Spielwelt.rechtsklick;
import static de.briravo.teleporter.Spielwelt.spieler;
import static de.briravo.teleporter.Spielwelt.zeilen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J6 und J9: das Zielmenue mit Sortierung, Gruppen, Seiten und dem Loeschen mit Nachfrage. Je Test ein Server. */
class ZielMenueTest {

    @Test
    void zieleMitEntfernungRichtungUndWelt() {
        MinecraftServer server = Spielwelt.starten("fabric");
        ServerPlayer spieler = spieler("Emil", server.overworld(), 0.5, 65, 0.5);
        BlockPos heim = benannt(spieler, new BlockPos(0, 64, 0), "Heim");
        benannt(spieler, new BlockPos(0, 64, -99), "Nord");
        // A second player in the Nether names a teleporter with a slash; the menu lists it as
        // Hoehle, with Nether as its first lore line.
        benannt(spieler(
                "Nina", server.getLevel(Level.NETHER), 0.5, 65, 0.5), new BlockPos(0, 64, 0), "Nether/Hoehle");

        rechtsklick(spieler, heim, ItemStack.EMPTY);
        AbstractContainerMenu menue = spieler.containerMenu;
        // Distance sort: Nord, 99 blocks from Heim, takes slot 9 and the Nether entry follows it.
        // Heim itself would come first here, so the teleporter the menu was opened at is not
        // listed.
        assertEquals(9, platzVon(menue, "Nord"), "nach Entfernung: das naechste zuerst");
        // Negative z is north in Minecraft, so Nord, placed at z = -99, is labelled north.
        assertTrue(zeilen(menue, 9).contains("Distance: 100 blocks (north)"));
        assertEquals(10, platzVon(menue, "Hoehle"));
        assertEquals("Nether", zeilen(menue, 10).get(0));
        assertTrue(zeilen(menue, 10).contains("In the Nether"));
        assertTrue(zeilen(menue, 10).contains("0 / 64 / 0"));

        // One left click on slot 0 switches from distance to name sort. Hoehle now comes before
        // Nord, and Heim, which would sort ahead of Hoehle, is still absent.
        klick(spieler, 0, 0, ContainerInput.PICKUP);
        assertEquals("Sort: name", menue.getSlot(0).getItem().getHoverName().getString());
        assertEquals(9, platzVon(menue, "Hoehle"));
        spieler.closeContainer();
        rechtsklick(spieler, heim, ItemStack.EMPTY);
        // After reopening, slot 0 still shows the name-sort icon, so the chosen mode outlives the
        // closed menu.
        assertTrue(spieler.containerMenu.getSlot(0).getItem().is(Items.NAME_TAG), "die Sortierung bleibt gemerkt");
    }

    @Test
    void gruppenBeginnenReihenUndSeitenZuFuenfundvierzig() {
        MinecraftServer server = Spielwelt.starten("fabric");
        ServerPlayer spieler = spieler("Fritz", server.overworld(), 200.5, 65, 0.5);
        BlockPos hier = benannt(spieler, new BlockPos(200, 64, 0), "Hier");
        TeleporterListe liste = TeleporterListe.holen(server);
        // weit weg, in nicht geladenen Chunks: das Aufraeumen laesst sie stehen
        liste.eintragen("A/Eins", new BlockPos(90000, 64, 0), Level.OVERWORLD);
        liste.eintragen("A/Zwei", new BlockPos(90010, 64, 0), Level.OVERWORLD);
        liste.eintragen("B/Drei", new BlockPos(90020, 64, 0), Level.OVERWORLD);
        // Forty-five ungrouped entries Z00 to Z44, 10 blocks apart and far from the player, which
        // are enough to overflow the first page.
        for (int i = 0; i < 45; i++) {
            liste.eintragen(String.format("Z%02d", i), new BlockPos(90100 + i * 10, 64, 0), Level.OVERWORLD);
        }
        rechtsklick(spieler, hier, ItemStack.EMPTY);
        // Two clicks move from distance sort to name sort and then to group sort.
        klick(spieler, 0, 0, ContainerInput.PICKUP);
        klick(spieler, 0, 0, ContainerInput.PICKUP);
        AbstractContainerMenu menue = spieler.containerMenu;
        assertEquals("Sort: group", menue.getSlot(0).getItem().getHoverName().getString());
        assertEquals(9, platzVon(menue, "Eins"));
        assertEquals(10, platzVon(menue, "Zwei"));
        assertEquals(18, platzVon(menue, "Drei"), "eine neue Gruppe beginnt eine neue Reihe");
        // Group A fills 9 and 10, group B starts row 18, and the ungrouped entries start row 27.
        // Rows 27 to 53 hold 27 entries, Z00 to Z26, so Z27 opens page two.
        assertEquals(27, platzVon(menue, "Z00"), "Ungruppiertes am Ende, in neuer Reihe");
        assertEquals(53, platzVon(menue, "Z26"));
        assertEquals(-1, platzVon(menue, "Z27"));

        klick(spieler, 5, 0, ContainerInput.PICKUP);
        // Page two holds the remaining 18 entries, Z27 to Z44, in slots 9 to 26.
        assertEquals(9, platzVon(menue, "Z27"), "die naechste Seite");
        assertEquals(26, platzVon(menue, "Z44"));
        assertEquals("Previous page", menue.getSlot(3).getItem().getHoverName().getString());
        klick(spieler, 3, 0, ContainerInput.PICKUP);
        assertEquals(9, platzVon(menue, "Eins"));
        // Each removal needs two shift clicks on slot 9, the question and then the confirmation.
        // After Eins is gone, Zwei moves up into slot 9, so four clicks remove both.
        for (int mal = 0; mal < 4; mal++) {
            klick(spieler, 9, 0, ContainerInput.QUICK_MOVE); // Eins und Zwei loeschen: die Seite fasst mehr
        }
        // Page one now has Drei in slot 9 and the ungrouped entries from row 18. Slots 18 to 53
        // hold 36 entries, Z00 to Z35, so page two starts at Z36.
        klick(spieler, 5, 0, ContainerInput.PICKUP);
        assertEquals(9, platzVon(menue, "Z36"), "die Seitenanfaenge folgen dem Loeschen");
        // Page two holds nine entries, Z36 to Z44, and each takes two clicks: 18 in total.
        for (int mal = 0; mal < 18; mal++) {
            klick(spieler, 9, 0, ContainerInput.QUICK_MOVE); // die zweite Seite leer loeschen
        }
        // Once page two is empty, the menu shows page one again, with Drei in slot 9.
        assertEquals(9, platzVon(menue, "Drei"), "eine leere letzte Seite fuehrt zurueck");
    }

    @Test
    void loeschenMitNachfrage() {
        MinecraftServer server = Spielwelt.starten("fabric");
        ServerPlayer spieler = spieler("Gabi", server.overworld(), 300.5, 65, 0.5);
        BlockPos hier = benannt(spieler, new BlockPos(300, 64, 0), "Hier");
        BlockPos weg = benannt(spieler, new BlockPos(300, 64, 5), "Weg");
        rechtsklick(spieler, hier, ItemStack.EMPTY);
        AbstractContainerMenu menue = spieler.containerMenu;

        // The first shift click only replaces slot 9 with the removal question; the entry is still
        // there.
        klick(spieler, 9, 0, ContainerInput.QUICK_MOVE);
        assertEquals("Remove this teleporter?", menue.getSlot(9).getItem().getHoverName().getString());
        // With a single destination, slot 40 is empty, and clicking it cancels the pending
        // question.
        klick(spieler, 40, 0, ContainerInput.PICKUP);
        assertEquals("Weg", menue.getSlot(9).getItem().getHoverName().getString(), "ein leerer Platz bricht ab");

        // Two shift clicks remove the entry. The block entity stays with an empty name, and no
        // armor stand remains in the box from the block up to three blocks high.
        klick(spieler, 9, 0, ContainerInput.QUICK_MOVE);
        klick(spieler, 9, 0, ContainerInput.QUICK_MOVE);
        assertNull(TeleporterListe.holen(server).an(weg, Level.OVERWORLD));
        assertEquals("", ((TeleporterBlockEntity) server.overworld().getBlockEntity(weg)).name());
        assertTrue(server.overworld().getEntitiesOfClass(ArmorStand.class, new AABB(300, 64, 5, 301, 67, 6), s -> true).isEmpty());
        assertEquals("Removed Weg from the list", letzte(spieler));
        // Slot 31 is the middle of the fourth row (27 + 4).
        assertEquals("No destinations yet", menue.getSlot(31).getItem().getHoverName().getString(), "ohne Ziele eine Sperre");
        assertTrue(menue.getSlot(31).getItem().is(Items.BARRIER));
    }
}
