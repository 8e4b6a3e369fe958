/*
 * Drives the /teleporter command tree through the server's command dispatcher, as a player and
 * from the console, checking that each English subcommand and its German alias give the same
 * reply. Before each test the BeforeEach hook stores a server from Spielwelt.starten in the static
 * server field, which the vorschlaege helper reads, so the hook must run before any helper call.
 * The second test walks the rejection paths: no teleporter underfoot, an unknown target, the
 * teleporter already stood on, an unknown subcommand, and a player-only subcommand run from the
 * console.
 */
package de.briravo.teleporter;

import static de.briravo.teleporter.Spielwelt.aufstellen;
import static de.briravo.teleporter.Spielwelt.befehl;
import static de.briravo.teleporter.Spielwelt.benannt;
import static de.briravo.teleporter.Spielwelt.draufstellen;
import static de.briravo.teleporter.Spielwelt.konsole;
import static de.briravo.teleporter.Spielwelt.letzte;
import static de.briravo.teleporter.Spielwelt.spieler;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J12: /teleporter auf Englisch und Deutsch, vom Spieler und von der Konsole, und seine Fehlerwege. */
class BefehleTest {
    static MinecraftServer server;

    @BeforeEach
    void starten() {
        // Reassigned before each test, so the helpers and assertions in that test read the server
        // it set up.
        server = Spielwelt.starten("fabric");
    }

    /**
     * Asks Brigadier for the completions of a partial input as this player would get them. It
     * parses against the player's source stack, blocks on the suggestion future with get, and
     * keeps only each suggestion's text, in the order Brigadier returns them.
     */
    static List<String> vorschlaege(ServerPlayer spieler, String eingabe) throws Exception {
        CommandDispatcher<CommandSourceStack> verteiler = server.getCommands().getDispatcher();
        return verteiler.getCompletionSuggestions(verteiler.parse(eingabe, spieler.createCommandSourceStack()))
                .get().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void jederUnterbefehlInBeidenSprachen() throws Exception {
        // The player stands centred above block 0/64/0, so the teleporter placed there is the one
        // underfoot for rename, travel and remove.
        ServerPlayer spieler = spieler("Sven", server.overworld(), 0.5, 65, 0.5);
        BlockPos hier = new BlockPos(0, 64, 0);
        aufstellen(spieler, hier);
        // Closes the name input that placing opens, so this teleporter stays unnamed until the
        // rename command names it.
        spieler.closeContainer();
        benannt(spieler, new BlockPos(0, 64, 10), "Fern");
        // rename and benennen both act on the teleporter underfoot; the second name replaces the
        // first, as the block entity check below shows.
        befehl(spieler, "teleporter rename Basis/Eins");
        assertEquals("Teleporter named Basis/Eins", letzte(spieler));
        befehl(spieler, "teleporter benennen Basis/Zwei");
        assertEquals("Basis/Zwei", ((TeleporterBlockEntity) server.overworld().getBlockEntity(hier)).name());

        // Both completion lists give the two names in the same order, Fern before Basis/Zwei, the
        // same order the list output below uses.
        assertEquals(List.of("Fern", "Basis/Zwei"), vorschlaege(spieler, "teleporter travel "));
        assertEquals(List.of("Fern", "Basis/Zwei"), vorschlaege(spieler, "teleporter hin "));
        // Names match regardless of case: both FERN and fern reach the teleporter named Fern.
        befehl(spieler, "teleporter travel FERN");
        assertEquals("Charging teleport to Fern", letzte(spieler));
        befehl(spieler, "teleporter hin fern");
        assertEquals("Charging teleport to Fern", letzte(spieler));

        for (String wort : List.of("list", "liste")) {
            befehl(spieler, "teleporter " + wort);
            assertEquals("2 Teleporter: Fern (0/64/10 in overworld)   Basis/Zwei (0/64/0 in overworld)   ", letzte(spieler));
        }
        // No diamonds have been fed in, so no teleporter protects anything and the chunk count is
        // zero.
        befehl(spieler, "teleporter chunks");
        assertEquals("0 teleporters with protection - 0 chunks kept loaded", letzte(spieler));
        // freechunks and signs, with their aliases, are refused to this player with Brigadier's
        // unknown-command reply, while the console below may run them.
        for (String wort : List.of("freechunks", "chunksfrei", "signs", "schilder")) {
            befehl(spieler, "teleporter " + wort);
            assertTrue(letzte(spieler).startsWith("Unknown or incomplete command"), "nur fuer Operatoren");
        }
        for (String wort : List.of("freechunks", "chunksfrei")) {
            assertTrue(konsole(server, "teleporter " + wort).contains("0 chunk locks released."));
        }
        for (String wort : List.of("signs", "schilder")) {
            // Two signs stand, one for each of the two named teleporters in this test.
            assertTrue(konsole(server, "teleporter " + wort).contains("2 signs standing, 0 orphans cleared away."));
        }
        for (String wort : List.of("selftest", "selbsttest")) {
            befehl(spieler, "teleporter " + wort);
            // The backreference \1 forces the passed count to equal the total, so any failed check
            // breaks the match.
            assertTrue(letzte(spieler).matches("(\\d+) of \\1 checks passed\\."), letzte(spieler));
        }
        // (?s) lets .* span the line breaks in the console output; the selftest must also pass
        // when the console is the source.
        assertTrue(konsole(server, "teleporter selbsttest").matches("(?s).*(\\d+) of \\1 checks passed\\..*"), "von der Konsole am Weltspawn");
        for (String wort : List.of("map", "karte")) {
            befehl(spieler, "teleporter " + wort);
            assertTrue(letzte(spieler).startsWith("Markers rewritten."));
        }
        // loeschen removes Basis/Zwei, the teleporter underfoot at 0/64/0. The player then steps
        // onto Fern, so that remove hits the other one and the list ends empty.
        befehl(spieler, "teleporter loeschen");
        assertEquals("Removed Basis/Zwei from the list", letzte(spieler));
        draufstellen(spieler, new BlockPos(0, 64, 10));
        befehl(spieler, "teleporter remove");
        assertEquals("Removed Fern from the list", letzte(spieler));
        assertTrue(TeleporterListe.holen(server).alle().isEmpty());
    }

    @Test
    void fehlerwege() {
        // No teleporter exists at x 100 yet, so the first three commands fail because there is
        // none underfoot.
        ServerPlayer spieler = spieler("Tina", server.overworld(), 100.5, 65, 0.5);
        befehl(spieler, "teleporter rename Nirgends");
        assertEquals("Stand on a teleporter to rename it", letzte(spieler));
        befehl(spieler, "teleporter travel Nirgends");
        assertEquals("Stand on a teleporter to travel", letzte(spieler));
        befehl(spieler, "teleporter remove");
        assertEquals("There is no named teleporter here", letzte(spieler));

        BlockPos hier = benannt(spieler, new BlockPos(100, 64, 0), "Tinas Platz");
        draufstellen(spieler, hier);
        befehl(spieler, "teleporter hin Nirgends");
        assertEquals("No teleporter named Nirgends", letzte(spieler));
        // tinas platz differs from Tinas Platz only in case and still counts as the teleporter
        // being stood on.
        befehl(spieler, "teleporter travel tinas platz");
        assertEquals("You are already standing on that teleporter", letzte(spieler));
        befehl(spieler, "teleporter nix");
        assertTrue(letzte(spieler).startsWith("Unknown or incomplete command"));
        // rename needs a player as its source, so the console gets the dispatcher's
        // player-required error.
        assertTrue(konsole(server, "teleporter rename X").contains("A player is required to run this command here"));
        // None of the failed commands changed the stored name.
        assertEquals("Tinas Platz", TeleporterListe.holen(server).an(hier, Level.OVERWORLD).name());
    }
}
