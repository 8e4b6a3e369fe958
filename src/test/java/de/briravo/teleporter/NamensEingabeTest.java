/*
 * Tests how teleporters get and change names through the anvil-based name input. Placing a
 * teleporter opens the input, and typing a name stores it in both the list and the block entity
 * while an armor stand sign shows it. Further tests cover blank, overlong and duplicate names, and
 * right click with an empty hand, which opens the name input or the target menu depending on
 * whether the teleporter is named. Renaming from the target menu returns to the menu one tick
 * later, and the signs command brings the signs in line with the list and removes stray tagged
 * stands. All tests share one server and use separate x positions.
 */
package de.briravo.teleporter;

import static de.briravo.teleporter.Spielwelt.aufstellen;
import static de.briravo.teleporter.Spielwelt.benannt;
import static de.briravo.teleporter.Spielwelt.eintippen;
import static de.briravo.teleporter.Spielwelt.eintrag;
import static de.briravo.teleporter.Spielwelt.erhalten;
import static de.briravo.teleporter.Spielwelt.klick;
import static de.briravo.teleporter.Spielwelt.konsole;
import static de.briravo.teleporter.Spielwelt.letzte;
import static de.briravo.teleporter.Spielwelt.platzVon;
import static de.briravo.teleporter.Spielwelt.rechtsklick;
import static de.briravo.teleporter.Spielwelt.spieler;
import static de.briravo.teleporter.Spielwelt.takte;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J4, J5, J8, J13: benennen beim Aufstellen, Rechtsklick mit leerer Hand, umbenennen aus dem Menue, die Schilder. */
class NamensEingabeTest {
    static final MinecraftServer server = Spielwelt.starten("fabric");
    static final ServerLevel welt = server.overworld();

    @Test
    void aufstellenOeffnetDasNamensfeld() {
        ServerPlayer spieler = spieler("Anna", welt, 0.5, 65, 3.5);
        BlockPos stelle = new BlockPos(0, 64, 0);
        aufstellen(spieler, stelle);
        assertInstanceOf(NamensEingabe.class, spieler.containerMenu);
        // The slash separates a group from the name: the full Basis/Zuhause is stored, while the
        // sign shows only Zuhause.
        eintippen(spieler, "Basis/Zuhause");

        assertEquals("Basis/Zuhause", eintrag(welt, stelle).name());
        assertEquals("Basis/Zuhause", ((TeleporterBlockEntity) welt.getBlockEntity(stelle)).name());
        assertEquals("Teleporter named Basis/Zuhause", letzte(spieler));
        // The placeholder item that carries the name in the anvil never ends up in the player's
        // inventory.
        assertEquals(0, spieler.getInventory().countItem(Teleporter.GEGENSTAND.get()), "der Platzhalter bleibt im Amboss");
        // The box covers the block and the three blocks above it, where the name sign stands.
        List<ArmorStand> schilder = welt.getEntitiesOfClass(ArmorStand.class, new AABB(0, 64, 0, 1, 67, 1), s -> true);
        assertEquals(1, schilder.size());
        assertEquals("Zuhause", schilder.get(0).getCustomName().getString());
    }

    @Test
    void namensRegeln() {
        ServerPlayer spieler = spieler("Bert", welt, 10.5, 65, 3.5);
        BlockPos leer = new BlockPos(10, 64, 0);
        aufstellen(spieler, leer);
        // setItemName rejects a name of spaces only, and closing the input afterwards leaves the
        // teleporter off the list.
        assertFalse(((AnvilMenu) spieler.containerMenu).setItemName("   "));
        spieler.closeContainer();
        assertNull(eintrag(welt, leer), "ein leerer Name gilt nicht");

        // A name of 40 characters is cut to 32.
        BlockPos lang = benannt(spieler, new BlockPos(12, 64, 0), "x".repeat(40));
        assertEquals(32, eintrag(welt, lang).name().length());

        // Names that differ only in case are both kept; the second naming sends a notice with the
        // first one's position, 14 / 64 / 0.
        benannt(spieler, new BlockPos(14, 64, 0), "Zwilling");
        BlockPos zweiter = benannt(spieler, new BlockPos(16, 64, 0), "zwilling");
        assertEquals("zwilling", eintrag(welt, zweiter).name(), "gleiche Namen sind erlaubt");
        assertTrue(erhalten(spieler, "another teleporter is also named zwilling (at 14 / 64 / 0)"));
    }

    @Test
    void rechtsklickMitLeererHand() {
        ServerPlayer spieler = spieler("Carl", welt, 20.5, 65, 3.5);
        BlockPos stelle = new BlockPos(20, 64, 0);
        aufstellen(spieler, stelle);
        spieler.closeContainer();
        // Closing the input left the teleporter unnamed, so the empty-hand click opens the name
        // input again. Once it is named, the same click opens the target menu instead.
        rechtsklick(spieler, stelle, ItemStack.EMPTY);
        assertInstanceOf(NamensEingabe.class, spieler.containerMenu, "unbenannt: Namensfeld");
        eintippen(spieler, "Rechts");
        rechtsklick(spieler, stelle, ItemStack.EMPTY);
        assertInstanceOf(ZielMenue.class, spieler.containerMenu, "benannt: Zielmenue");
    }

    @Test
    void umbenennenAusDemMenue() {
        ServerPlayer spieler = spieler("Dora", welt, 40.5, 65, 0.5);
        BlockPos start = benannt(spieler, new BlockPos(40, 64, 0), "Start");
        BlockPos ziel = benannt(spieler, new BlockPos(40, 64, 10), "Ziel");
        rechtsklick(spieler, start, ItemStack.EMPTY);
        // Button 1 on the Ziel slot opens the name input prefilled with that target's name,
        // whereas button 0 in the travel tests starts a teleport.
        klick(spieler, platzVon(spieler.containerMenu, "Ziel"), 1, ContainerInput.PICKUP);

        assertInstanceOf(NamensEingabe.class, spieler.containerMenu);
        assertEquals("Ziel", spieler.containerMenu.getSlot(0).getItem().getHoverName().getString(), "vorausgefuellt");
        eintippen(spieler, "Ziel neu");
        assertEquals("Ziel neu", eintrag(welt, ziel).name());
        // Right after typing, the player is back in the plain inventory menu; the target menu
        // reopens only after one server tick.
        assertInstanceOf(InventoryMenu.class, spieler.containerMenu);
        server.tickServer();
        assertInstanceOf(ZielMenue.class, spieler.containerMenu, "im naechsten Takt wieder das Zielmenue");
        // The renamed target sits at slot index 9 or later, past the first nine slots.
        assertTrue(platzVon(spieler.containerMenu, "Ziel neu") >= 9);
    }

    @Test
    void schilderFolgenDerListeUndWaisenGehen() {
        ServerPlayer spieler = spieler("Rosa", welt, 60.5, 65, 3.5);
        BlockPos stelle = benannt(spieler, new BlockPos(60, 64, 0), "Alt");
        AABB darueber = new AABB(60, 64, 0, 61, 67, 1);
        // Renaming directly through the list, without the anvil, reaches the sign within 100
        // ticks.
        TeleporterListe.holen(server).eintragen("Gruppe/Neu", stelle, Level.OVERWORLD);
        takte(server, 100);
        assertEquals("Neu", welt.getEntitiesOfClass(ArmorStand.class, darueber, s -> true).get(0).getCustomName().getString());

        // A stand tagged with Schilder.MARKE at x 80, where no teleporter stands, counts as an
        // orphan.
        ArmorStand waise = new ArmorStand(welt);
        waise.setPos(80.5, 65.4, 0.5);
        waise.addTag(Schilder.MARKE);
        welt.addFreshEntity(waise);
        assertTrue(konsole(server, "teleporter signs").contains(" signs standing, 1 orphans cleared away."));
        assertTrue(waise.isRemoved());
        // The real sign above Neu survives the cleanup.
        assertEquals(1, welt.getEntitiesOfClass(ArmorStand.class, darueber, s -> true).size());
    }
}
