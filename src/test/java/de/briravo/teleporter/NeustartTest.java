/*
 * Checks that teleporter data is saved and read back. One server in a temporary world folder gets
 * two named teleporters, two diamonds and an icon, is stopped through Start.anhalten, and a second
 * server is started on the same folder. A second test decodes a stored point that lacks an icon
 * and diamonds, which must default to the empty string and zero.
 */
package de.briravo.teleporter;

import static de.briravo.teleporter.Spielwelt.befehl;
import static de.briravo.teleporter.Spielwelt.benannt;
import static de.briravo.teleporter.Spielwelt.draufstellen;
import static de.briravo.teleporter.Spielwelt.letzte;
import static de.briravo.teleporter.Spielwelt.rechtsklick;
import static de.briravo.teleporter.Spielwelt.spieler;
import static de.briravo.teleporter.Spielwelt.takte;
import static de.briravo.teleporter.Spielwelt.treffen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.briravo.beispiel.Start;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** J16: Liste und Blocknamen ueberstehen einen Neustart des Servers. */
class NeustartTest {

    @Test
    void listeUndNamenUeberstehenDenNeustart() throws Exception {
        Path ordner = Files.createTempDirectory("welt");
        MinecraftServer server = Start.starten("fabric", ordner);
        ServerPlayer spieler = spieler("Willi", server.overworld(), 0.5, 65, 3.5);
        BlockPos eins = benannt(spieler, new BlockPos(0, 64, 0), "Haus/Eins");
        benannt(spieler, new BlockPos(0, 64, 10), "Zwei");
        // The first click uses a stack of 2 diamonds, and the second uses whatever the first left
        // in the main hand; together they store 2 diamonds.
        rechtsklick(spieler, eins, new ItemStack(Items.DIAMOND, 2));
        rechtsklick(spieler, eins, spieler.getMainHandItem());
        spieler.setShiftKeyDown(true);
        rechtsklick(spieler, eins, new ItemStack(Items.COMPASS));
        // Ticks and a hit before stopping; the final assertion shows that a combat lock from the
        // old server does not block travel on the new one.
        takte(server, 200);
        treffen(spieler);
        Start.anhalten(server);

        MinecraftServer wieder = Start.starten("fabric", ordner);
        ServerPlayer zurueck = spieler("Willi", wieder.overworld(), 0.5, 65, 3.5);
        befehl(zurueck, "teleporter list");
        // Unlike Zwei, Haus/Eins lists its icon and its extras: 2 diamonds give a protection of 32
        // blocks, 16 per diamond.
        assertEquals("2 Teleporter: Zwei (0/64/10 in overworld)   Haus/Eins (0/64/0 in overworld, icon minecraft:compass, "
                + "2 diamonds -> protection 32 blocks)   ", letzte(zurueck));
        assertEquals("Haus/Eins", ((TeleporterBlockEntity) wieder.overworld().getBlockEntity(eins)).name());
        assertEquals("Zwei", ((TeleporterBlockEntity) wieder.overworld().getBlockEntity(new BlockPos(0, 64, 10))).name());
        // 2 diamonds force a 5 by 5 square of chunks (2·2+1 per side), 25 in all; block -30/30
        // lies inside that square around 0/0.
        assertEquals(25, wieder.overworld().getForcedChunks().size());
        assertTrue(wieder.overworld().isLoaded(new BlockPos(-30, 64, 30)), "die geschuetzten Chunks bleiben geladen");
        draufstellen(zurueck, eins);
        befehl(zurueck, "teleporter hin Zwei");
        assertEquals("Charging teleport to Zwei", letzte(zurueck), "die Kampfsperre zaehlt im neuen Server von vorn");
    }

    @Test
    void punktOhneSymbolUndDiamantenLiestSichMitLeerUndNull() {
        // CODEC.decode reads a plain map with the position given as a list of numbers; keys absent
        // from the map fall back to the empty icon and zero diamonds.
        TeleporterListe.Punkt punkt = TeleporterListe.Punkt.CODEC.decode(
                Map.of("name", "Alt", "stelle", List.of(1.0, 2.0, 3.0), "welt", "minecraft:the_end"));
        assertEquals(new TeleporterListe.Punkt("Alt", new BlockPos(1, 2, 3), Level.END, "", 0), punkt);
    }
}
