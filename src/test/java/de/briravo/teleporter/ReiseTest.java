/*
 * Tests travel between named teleporters. Charging starts from the target menu or the travel
 * command and completes after 60 ticks; moving away or being hit cancels it, and a hit also starts
 * a combat lock. Further tests check that the landing spot must be free of solid blocks and lava,
 * and that a target which vanishes mid-charge is dropped from the list. The last test checks which
 * mounts, leashed mobs and tamed pets come along into another dimension. All tests share one
 * server and work at separate x positions.
 */
package de.briravo.teleporter;

import static de.briravo.teleporter.Spielwelt.befehl;
import static de.briravo.teleporter.Spielwelt.benannt;
import static de.briravo.teleporter.Spielwelt.draufstellen;
import static de.briravo.teleporter.Spielwelt.erhalten;
import static de.briravo.teleporter.Spielwelt.klick;
import static de.briravo.teleporter.Spielwelt.letzte;
import static de.briravo.teleporter.Spielwelt.platzVon;
import static de.briravo.teleporter.Spielwelt.rechtsklick;
import static de.briravo.teleporter.Spielwelt.spieler;
import static de.briravo.teleporter.Spielwelt.takte;
import static de.briravo.teleporter.Spielwelt.treffen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J7: die Reise mit Aufladung, ihre Abbrueche, die Kampfsperre, die Landestelle und wer mitreist. */
class ReiseTest {
    static final MinecraftServer server = Spielwelt.starten("fabric");
    static final ServerLevel welt = server.overworld();

    @Test
    void reiseAusDemMenueNachDreiSekunden() {
        ServerPlayer spieler = spieler("Hans", welt, 0.5, 65, 0.5);
        BlockPos start = benannt(spieler, new BlockPos(0, 64, 0), "Start");
        benannt(spieler, new BlockPos(0, 64, 30), "Ziel");
        rechtsklick(spieler, start, ItemStack.EMPTY);
        // Button 0 on the target slot starts charging, not the rename path that button 1 opens.
        klick(spieler, platzVon(spieler.containerMenu, "Ziel"), 0, ContainerInput.PICKUP);
        assertEquals("Charging teleport to Ziel", letzte(spieler));

        // After 59 ticks the player is still above the start block, and a progress bar of 18
        // filled and 2 empty segments with the target name has been sent. The 60th tick moves the
        // player above the target at 0/65/30.
        takte(server, 59);
        assertEquals(new BlockPos(0, 65, 0), spieler.blockPosition());
        assertTrue(erhalten(spieler, "▰".repeat(18) + "▱▱  Ziel"), "der Fortschrittsbalken");
        takte(server, 1);
        assertEquals(new BlockPos(0, 65, 30), spieler.blockPosition());
        assertEquals("Arrived!", letzte(spieler));
    }

    @Test
    void abbruchDurchWeglaufenUndTrefferMitKampfsperre() {
        ServerPlayer spieler = spieler("Ida", welt, 100.5, 65, 0.5);
        BlockPos start = benannt(spieler, new BlockPos(100, 64, 0), "Ida Start");
        benannt(spieler, new BlockPos(100, 64, 30), "Ida Ziel");
        befehl(spieler, "teleporter travel Ida Ziel");
        // Moving 2.5 blocks off the start cancels the charge on the next tick.
        spieler.teleportTo(103, 65, 0.5);
        takte(server, 1);
        assertEquals("Teleport cancelled: you moved away", letzte(spieler));

        draufstellen(spieler, start);
        befehl(spieler, "teleporter travel Ida Ziel");
        // Damage from a source with no attacking entity, such as a fall, does not cancel the
        // charge; the hit through treffen does.
        spieler.hurtServer(welt, new DamageSource(null), 1.0F);
        takte(server, 1);
        assertTrue(letzte(spieler).contains("Ida Ziel"), "ein Sturz bricht nicht ab");
        treffen(spieler);
        assertEquals("Teleport cancelled: you were attacked", letzte(spieler));
        befehl(spieler, "teleporter travel Ida Ziel");
        assertEquals("In combat: you can teleport again in 9 s", letzte(spieler));
        // 160 ticks are 8 seconds at 20 ticks per second, long enough for the combat lock to run
        // out.
        takte(server, 160);
        befehl(spieler, "teleporter travel Ida Ziel");
        assertEquals("Charging teleport to Ida Ziel", letzte(spieler), "die Sperre ist abgelaufen");
    }

    @Test
    void landestelleVerbautOderBlockWeg() {
        ServerPlayer spieler = spieler("Jan", welt, 200.5, 65, 0.5);
        benannt(spieler, new BlockPos(200, 64, 0), "Jan Start");
        BlockPos ziel = benannt(spieler, new BlockPos(200, 64, 30), "Jan Ziel");
        // Stone directly above the target, where the player would stand, blocks the landing. Lava
        // two blocks up, at head height, blocks it as well.
        welt.setBlockAndUpdate(ziel.above(1), Blocks.STONE.defaultBlockState());
        befehl(spieler, "teleporter travel Jan Ziel");
        assertEquals("The landing spot is blocked", letzte(spieler));
        welt.setBlockAndUpdate(ziel.above(1), Blocks.AIR.defaultBlockState());
        welt.setBlockAndUpdate(ziel.above(2), Blocks.LAVA.defaultBlockState());
        befehl(spieler, "teleporter travel Jan Ziel");
        assertEquals("The landing spot is blocked", letzte(spieler), "Lava gilt als verbaut");
        welt.setBlockAndUpdate(ziel.above(2), Blocks.AIR.defaultBlockState());

        befehl(spieler, "teleporter travel Jan Ziel");
        // The target block disappears mid-charge: after 60 ticks the player is still at the start
        // and the target's list entry is gone.
        welt.removeBlock(ziel, false);
        takte(server, 60);
        assertEquals("That teleporter is gone; it has been removed from the list", letzte(spieler));
        assertEquals(new BlockPos(200, 65, 0), spieler.blockPosition());
        assertNull(TeleporterListe.holen(server).an(ziel, Level.OVERWORLD));
    }

    /**
     * Places an entity at height 65 at the given x and z in the overworld, adds it to the world
     * and returns it, so each call sets up one participant.
     */
    static <T extends Entity> T dabei(T wesen, double x, double z) {
        wesen.setPos(x, 65, z);
        welt.addFreshEntity(wesen);
        return wesen;
    }

    @Test
    void fahrzeugAngeleinteUndEigeneStehendeTiereReisenMit() {
        ServerPlayer spieler = spieler("Kai", welt, 300.5, 65, 0.5);
        ServerPlayer anderer = spieler("Lea", welt, 330.5, 65, 0.5);
        ServerLevel nether = server.getLevel(Level.NETHER);
        BlockPos start = benannt(spieler, new BlockPos(300, 64, 0), "Kai Start");
        // A second player in the Nether serves only to place and name the Nether target at
        // 40/64/0.
        benannt(spieler(
                "Kai im Nether", nether, 40.5, 65, 0.5), new BlockPos(40, 64, 0), "Kai Nether");
        // Around the start stand a mount, a mob leashed to Kai, a standing and a sitting pet of
        // Kai, and a pet tamed by another player.
        Mob pferd = dabei(new Mob(welt), 300.5, 0.5);
        Mob angeleint = dabei(new Mob(welt), 303, 2);
        angeleint.setLeashedTo(spieler, true);
        TamableAnimal steht = dabei(new TamableAnimal(welt), 302, 3);
        steht.tame(spieler);
        TamableAnimal sitzt = dabei(new TamableAnimal(welt), 302, -3);
        sitzt.tame(spieler);
        sitzt.setOrderedToSit(true);
        TamableAnimal fremd = dabei(new TamableAnimal(welt), 298, 2);
        fremd.tame(anderer);

        rechtsklick(spieler, start, ItemStack.EMPTY);
        // Kai mounts after the menu opens and before the travel click, so he is riding when
        // charging starts.
        spieler.startRiding(pferd);
        klick(spieler, platzVon(spieler.containerMenu, "Kai Nether"), 0, ContainerInput.PICKUP);
        takte(server, 60);

        // In the Nether the mount lands on the target with its rider still on, the leashed mob
        // keeps its leash and the standing pet follows. The sitting pet and the other player's pet
        // stay in the overworld.
        assertSame(nether, spieler.level());
        assertSame(pferd, spieler.getVehicle(), "das Fahrzeug reist samt Reiter");
        assertSame(nether, pferd.level());
        assertEquals(new BlockPos(40, 65, 0), pferd.blockPosition());
        assertSame(nether, angeleint.level());
        assertSame(spieler, angeleint.getLeashHolder(), "die Leine bleibt");
        assertSame(nether, steht.level());
        assertSame(welt, sitzt.level(), "sitzende Tiere bleiben");
        assertSame(welt, fremd.level(), "fremde Tiere bleiben");
    }
}
