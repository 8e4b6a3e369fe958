/*
 * Tests the diamond upgrade of named teleporters. Each diamond fed in by right click widens the
 * protection radius and the square of force-loaded chunks, up to three diamonds, and breaking the
 * block returns the diamonds and releases everything. Further tests cover unnamed teleporters,
 * creative mode, setting and clearing the icon with a sneaking click, and how forced chunks are
 * brought back in line with the list over time. All tests share one server and overworld through
 * static fields and work at coordinates far apart (1000, 2000, 3000, 4000).
 */
package de.briravo.teleporter;

import static de.briravo.teleporter.Spielwelt.aufstellen;
import static de.briravo.teleporter.Spielwelt.befehl;
import static de.briravo.teleporter.Spielwelt.benannt;
import static de.briravo.teleporter.Spielwelt.draufstellen;
import static de.briravo.teleporter.Spielwelt.eintrag;
import static de.briravo.teleporter.Spielwelt.konsole;
import static de.briravo.teleporter.Spielwelt.letzte;
import static de.briravo.teleporter.Spielwelt.rechtsklick;
import static de.briravo.teleporter.Spielwelt.spieler;
import static de.briravo.teleporter.Spielwelt.takte;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J10, J11, J14: Diamanten und ihr Schutzbereich, das Symbol, die Pflege der gehaltenen Chunks. */
class DiamantTest {
    static final MinecraftServer server = Spielwelt.starten("fabric");
    static final ServerLevel welt = server.overworld();

    @Test
    void diamantenSchuetzenBisZumAbbau() {
        ServerPlayer spieler = spieler("Mia", welt, 1000.5, 65, 1003.5);
        BlockPos farm = benannt(spieler, new BlockPos(1000, 64, 1000), "Farm");
        // An item 5 blocks and a mob 10 blocks off on each horizontal axis lie inside the 16-block
        // radius that one diamond gives; they are the protected entities checked later.
        ItemEntity liegt = new ItemEntity(welt, 1005, 65, 1005, new ItemStack(Items.PAPER));
        Mob kreatur = new Mob(welt);
        kreatur.setPos(1010, 65, 1010);
        welt.addFreshEntity(liegt);
        welt.addFreshEntity(kreatur);
        ItemStack diamanten = new ItemStack(Items.DIAMOND, 5);

        // Each accepted right click takes one diamond from the stack, so 5 becomes 4. One diamond
        // gives radius 16 and a 3 by 3 square of forced chunks, 9 in all.
        rechtsklick(spieler, farm, diamanten);
        assertEquals(4, diamanten.getCount());
        // The diamond report is the second-to-last message received, not the last.
        assertEquals("Diamonds: 1/3 - protection radius 16 blocks (9 chunks kept loaded)", spieler.getReceivedMessages()
                .get(spieler.getReceivedMessages().size() - 2).text());
        assertEquals(9, welt.getForcedChunks().size());
        // Of three more clicks, two are accepted, reaching 3 diamonds and a 7 by 7 square (2·3+1
        // per side) of 49 chunks; the third is refused, which leaves the stack at 2.
        rechtsklick(spieler, farm, diamanten);
        rechtsklick(spieler, farm, diamanten);
        rechtsklick(spieler, farm, diamanten);
        assertEquals("Already full: at most 3 diamonds per teleporter", letzte(spieler));
        assertEquals(2, diamanten.getCount());
        assertEquals(3, eintrag(welt, farm).diamanten());
        assertEquals(49, welt.getForcedChunks().size());

        // The player moves 4000 blocks away, so protection cannot rest on a nearby player. Ticking
        // one past ItemEntity.LIFETIME would otherwise let the item despawn.
        spieler.teleportTo(5000, 65, 5000);
        takte(server, ItemEntity.LIFETIME + 1);
        assertFalse(liegt.isRemoved(), "Gegenstaende im Schutz verschwinden nie");
        assertFalse(kreatur.isRemoved(), "Kreaturen im Schutz bleiben");

        spieler.teleportTo(1000.5, 65, 1003.5);
        // Breaking the block drops the stored diamonds as one stack of 3 at the block, removes the
        // list entry and the armor stand sign above it, and frees every forced chunk.
        spieler.gameMode.destroyBlock(farm);
        List<ItemEntity> zurueck = welt.getEntitiesOfClass(ItemEntity.class, new AABB(1000, 64, 1000, 1001, 65, 1001),
                e -> e.getItem().is(Items.DIAMOND));
        assertEquals(3, zurueck.get(0).getItem().getCount(), "die Diamanten kommen zurueck");
        assertNull(eintrag(welt, farm));
        assertTrue(welt.getEntitiesOfClass(ArmorStand.class, new AABB(1000, 64, 1000, 1001, 67, 1001), s -> true).isEmpty());
        assertTrue(welt.getForcedChunks().isEmpty());
    }

    @Test
    void unbenanntErstBenennenUndKreativBehaeltDenDiamanten() {
        ServerPlayer spieler = spieler("Nils", welt, 2000.5, 65, 2003.5);
        BlockPos stelle = new BlockPos(2000, 64, 2000);
        aufstellen(spieler, stelle);
        spieler.closeContainer();
        // An unnamed teleporter refuses both a diamond and, when the player sneaks, an icon, and
        // no list entry appears.
        rechtsklick(spieler, stelle, new ItemStack(Items.DIAMOND));
        assertEquals("Name this teleporter first", letzte(spieler));
        spieler.setShiftKeyDown(true);
        rechtsklick(spieler, stelle, new ItemStack(Items.COMPASS));
        assertEquals("Name this teleporter first", letzte(spieler));
        assertNull(eintrag(welt, stelle));

        spieler.setShiftKeyDown(false);
        benannt(spieler, new BlockPos(2000, 64, 2010), "Kreativ");
        // instabuild is the creative-mode flag: the diamond is counted, but the stack keeps its
        // single item.
        spieler.getAbilities().instabuild = true;
        ItemStack diamant = new ItemStack(Items.DIAMOND);
        rechtsklick(spieler, new BlockPos(2000, 64, 2010), diamant);
        assertEquals(1, diamant.getCount());
        assertEquals(1, eintrag(welt, new BlockPos(2000, 64, 2010)).diamanten());
        // Breaking the block releases its forced chunks; the last test counts the forced chunks of
        // this shared world exactly.
        spieler.gameMode.destroyBlock(new BlockPos(2000, 64, 2010));
    }

    @Test
    void symbolSetzenUndZuruecksetzen() {
        ServerPlayer spieler = spieler("Olga", welt, 3000.5, 65, 3003.5);
        BlockPos stelle = benannt(spieler, new BlockPos(3000, 64, 3000), "Bunt");
        spieler.setShiftKeyDown(true);
        // A sneaking right click with another item stores that item's registry id as the icon.
        // Clicking with the teleporter's own item resets it to the empty string.
        rechtsklick(spieler, stelle, new ItemStack(Items.COMPASS));
        assertEquals("minecraft:compass", eintrag(welt, stelle).symbol());
        assertEquals(Items.COMPASS, eintrag(welt, stelle).symbolGegenstand());
        assertEquals("Icon set: Compass", letzte(spieler));
        rechtsklick(spieler, stelle, new ItemStack(Teleporter.GEGENSTAND.get()));
        assertEquals("", eintrag(welt, stelle).symbol());
        assertEquals("Icon reset to default", letzte(spieler));
    }

    @Test
    void chunksFolgenDerListe() {
        ServerPlayer spieler = spieler("Paul", welt, 4000.5, 65, 4000.5);
        BlockPos stelle = benannt(spieler, new BlockPos(4000, 64, 4000), "Lager");
        rechtsklick(spieler, stelle, new ItemStack(Items.DIAMOND));
        assertEquals(9, welt.getForcedChunks().size());

        // freechunks releases every forced chunk. Within 40 ticks, the chunks a protected
        // teleporter still needs are forced again.
        konsole(server, "teleporter freechunks");
        assertTrue(welt.getForcedChunks().isEmpty());
        takte(server, 40);
        assertEquals(9, welt.getForcedChunks().size(), "was gebraucht wird, kommt zurueck");

        draufstellen(spieler, stelle);
        // Once the teleporter is off the list, the next pass within 40 ticks releases its chunks.
        befehl(spieler, "teleporter remove");
        takte(server, 40);
        assertTrue(welt.getForcedChunks().isEmpty(), "was keiner braucht, wird geloest");
    }
}
