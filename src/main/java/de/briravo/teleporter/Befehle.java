/*
 * Registers the /teleporter command, whose handlers let players name, remove, list and travel
 * between teleporter blocks, and let operators inspect chunk protection, signs, self-tests and map
 * markers. The same tree is built twice by baum, once from the English and once from the German
 * word array, and both are registered under the same root literal. Brigadier merges them into one
 * node with both sets of subcommands. Handlers that act on "this teleporter" first resolve a
 * position with worauf and usually confirm it with passt. They then read or change the per-server
 * TeleporterListe and hand follow-up work to Schilder, Schutzbereich, Aufladung, Selbsttest or
 * BlueKarte.
 */
package de.briravo.teleporter;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Alle Spielerbefehle unter {@code /teleporter ...}. Jeder Unterbefehl ist sowohl auf
 * Englisch als auch auf Deutsch eingetragen.
 */
public final class Befehle {

    /**
     * Only static helpers and registration live here, so instances are not allowed.
     */
    private Befehle() {}

    /** Steht an dieser Stelle ein Teleporter-Block? */
    private static boolean passt(Level welt, BlockPos stelle) {
        // Checks the block type only, not the block entity, so a position passes even when its
        // block entity is missing or of another type.
        return welt.getBlockState(stelle).getBlock() instanceof TeleporterBlock;
    }

    /**
     * Worauf steht der Spieler? Der Block unter ihm, wenn dort ein Teleporter ist,
     * sonst seine eigene Position.
     */
    private static BlockPos worauf(ServerPlayer spieler) {
        // A player standing on a teleporter has feet one block above it. Example: feet at (10, 65,
        // 10) checks (10, 64, 10).
        BlockPos unten = spieler.blockPosition().below();
        // The fallback position is not verified here, so callers that need a real teleporter run
        // passt on the result again.
        return passt(spieler.level(), unten) ? unten : spieler.blockPosition();
    }

    /** Bietet die Zielnamen an. */
    private static CompletableFuture<Suggestions> zielVorschlagen(
            CommandContext<CommandSourceStack> zusammenhang, SuggestionsBuilder bauer) {
        // The suggestion loop is skipped when the source has no server, leaving the builder empty.
        MinecraftServer server = zusammenhang.getSource().getServer();
        if (server != null) {
            for (TeleporterListe.Punkt punkt : TeleporterListe.holen(server).alle()) {
                // Only full names are offered, although the travel handler also accepts the short
                // name.
                bauer.suggest(punkt.name());
            }
        }
        // The suggestions are already complete, so an already-completed future is returned.
        return bauer.buildFuture();
    }

    // Reihenfolge: benennen, hin, loeschen, liste, chunks, chunksfrei, schilder, selbsttest, karte.
    private static final String[] ENGLISCH =
            { "rename", "travel", "remove", "list", "chunks", "freechunks", "signs", "selftest", "map" };
    /**
     * Must stay index-aligned with ENGLISCH and hold at least nine words, because baum reads
     * woerter[0] to woerter[8]. A shorter array throws ArrayIndexOutOfBoundsException during
     * registration. "chunks" is identical in both languages, so the two registrations merge into
     * one node there.
     */
    private static final String[] DEUTSCH =
            { "benennen", "hin", "loeschen", "liste", "chunks", "chunksfrei", "schilder", "selbsttest", "karte" };

    /**
     * Both trees share the root literal "teleporter", so the second register call adds its
     * children to the node created by the first.
     */
    public static void eintragen(CommandDispatcher<CommandSourceStack> verteiler) {
        verteiler.register(baum(ENGLISCH));
        verteiler.register(baum(DEUTSCH));
    }

    /**
     * Baut den Befehlsbaum mit den neun Unterbefehlen in der Sprache der übergebenen Wörter.
     * Die Reihenfolge: benennen, hin, loeschen, liste, chunks, chunksfrei, schilder,
     * selbsttest, karte.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> baum(String[] woerter) {
        // Each subcommand is attached with then; its position in the chain has no effect on
        // parsing, only the word taken from woerter does.
        return Commands.literal("teleporter")

                // /teleporter benennen <Name...> - auf dem Teleporter stehend
                .then(Commands.literal(woerter[0])
                        .then(Commands.argument("name", StringArgumentType.greedyString())
                                .executes(zusammenhang -> {
                                    CommandSourceStack quelle = zusammenhang.getSource();
                                    // Throws a CommandSyntaxException for non-player sources such
                                    // as the console, so the command fails before any lookup.
                                    ServerPlayer spieler = quelle.getPlayerOrException();
                                    // greedyString takes the rest of the input including spaces,
                                    // and strip trims the ends. Example: "  Main Hall " becomes
                                    // "Main Hall".
                                    String name = StringArgumentType.getString(zusammenhang, "name").strip();

                                    BlockPos stelle = worauf(spieler);
                                    // Rejects the fallback position from worauf when the player is
                                    // not on or in a teleporter block.
                                    if (!passt(spieler.level(), stelle)) {
                                        quelle.sendFailure(Component.translatable("teleporter.meldung.draufstellen"));
                                        return 0;
                                    }

                                    TeleporterListe liste = TeleporterListe.holen(quelle.getServer());
                                    // Einen zweiten Teleporter mit demselben Namen melden, aber nicht verwehren.
                                    TeleporterListe.Punkt zwilling = liste.namensZwilling(name, stelle,
                                            spieler.level().dimension());
                                    // The name is stored in the block entity only if it has the
                                    // expected type; the list entry below is written either way.
                                    BlockEntity daten = spieler.level().getBlockEntity(stelle);
                                    if (daten instanceof TeleporterBlockEntity teleporter) {
                                        teleporter.nameSetzen(name);
                                    }
                                    // The twin lookup runs before this call, so it sees the list
                                    // as it was before the rename.
                                    liste.eintragen(name, stelle, spieler.level().dimension());
                                    if (zwilling != null) {
                                        // The warning is gold and carries the other teleporter's
                                        // coordinates, and the rename still succeeds afterwards.
                                        quelle.sendSuccess(() -> Component.translatable("teleporter.meldung.doppelt",
                                                name, zwilling.stelle().getX(), zwilling.stelle().getY(), zwilling.stelle().getZ())
                                                .withStyle(ChatFormatting.GOLD), false);
                                    }
                                    quelle.sendSuccess(() -> Component.translatable("teleporter.meldung.umbenannt", name), false);
                                    // Brigadier treats the returned count as the command result; 1
                                    // means one teleporter was renamed.
                                    return 1;
                                })))

                // /teleporter hin <Name...> - auf einem Teleporter stehend zu einem anderen reisen
                .then(Commands.literal(woerter[1])
                        .then(Commands.argument("ziel", StringArgumentType.greedyString())
                                .suggests(Befehle::zielVorschlagen)
                                .executes(zusammenhang -> {
                                    CommandSourceStack quelle = zusammenhang.getSource();
                                    ServerPlayer spieler = quelle.getPlayerOrException();
                                    String gesucht = StringArgumentType.getString(zusammenhang, "ziel").strip();

                                    // Same position resolution as for renaming: a player can only
                                    // travel when starting from a teleporter.
                                    BlockPos stelle = worauf(spieler);
                                    if (!passt(spieler.level(), stelle)) {
                                        quelle.sendFailure(Component.translatable("teleporter.meldung.draufstellen.irgendeinen"));
                                        return 0;
                                    }

                                    TeleporterListe liste = TeleporterListe.holen(quelle.getServer());
                                    // Kurzname und Vollname beide, ohne Unterschied der Groß-/Kleinschreibung.
                                    TeleporterListe.Punkt treffer = null;
                                    // The first entry in the order of alle() wins. Because
                                    // duplicate names are allowed, a second teleporter with the
                                    // same name is never reached by name.
                                    for (TeleporterListe.Punkt punkt : liste.alle()) {
                                        // Matches the whole name only, with case ignored. Example:
                                        // "main hall" matches "Main Hall", but "hall" does not.
                                        if (punkt.name().equalsIgnoreCase(gesucht) || punkt.kurzname().equalsIgnoreCase(gesucht)) {
                                            treffer = punkt;
                                            break;
                                        }
                                    }
                                    if (treffer == null) {
                                        quelle.sendFailure(Component.translatable("teleporter.meldung.unbekannt", gesucht));
                                        return 0;
                                    }
                                    // Position and dimension must both match to count as the
                                    // current teleporter; the same coordinates in another
                                    // dimension are a valid target.
                                    if (treffer.stelle().equals(stelle)
                                            && treffer.welt().equals(spieler.level().dimension())) {
                                        quelle.sendFailure(Component.translatable("teleporter.meldung.schondrauf"));
                                        return 0;
                                    }
                                    // Travel is not performed in this handler; the player and
                                    // target are passed to Aufladung, and the command reports
                                    // success once that call returns.
                                    Aufladung.anmelden(spieler, treffer);
                                    return 1;
                                })))

                // /teleporter loeschen - trägt den Teleporter unter dem Spieler aus.
                .then(Commands.literal(woerter[2])
                        .executes(zusammenhang -> {
                            CommandSourceStack quelle = zusammenhang.getSource();
                            ServerPlayer spieler = quelle.getPlayerOrException();
                            // There is no passt check here; liste.an decides, so only positions
                            // with a list entry can be removed.
                            BlockPos stelle = worauf(spieler);
                            TeleporterListe liste = TeleporterListe.holen(quelle.getServer());
                            TeleporterListe.Punkt punkt = liste.an(stelle, spieler.level().dimension());
                            if (punkt == null) {
                                quelle.sendFailure(Component.translatable("teleporter.meldung.keiner.hier"));
                                return 0;
                            }
                            // The list entry goes first, then the block entity's name is cleared
                            // to the empty string, then the sign is removed.
                            liste.austragen(stelle, spieler.level().dimension());
                            BlockEntity daten = spieler.level().getBlockEntity(stelle);
                            if (daten instanceof TeleporterBlockEntity teleporter) {
                                teleporter.nameSetzen("");
                            }
                            // Das Schild dazu entfernen.
                            Schilder.entfernen(spieler.level(), stelle);
                            // punkt was read before austragen, so its name is still available for
                            // the confirmation.
                            quelle.sendSuccess(() -> Component.translatable("teleporter.meldung.ausgetragen", punkt.name()), false);
                            return 1;
                        }))

                // /teleporter liste - alle Teleporter mit Lage, Symbol und Schutz.
                .then(Commands.literal(woerter[3])
                        .executes(zusammenhang -> {
                            MinecraftServer server = zusammenhang.getSource().getServer();
                            TeleporterListe liste = TeleporterListe.holen(server);
                            // Cleanup runs before alle(), so the count and the lines shown already
                            // exclude whatever aufraeumen removes.
                            liste.aufraeumen(server); // erst entrümpeln, dann zeigen
                            List<TeleporterListe.Punkt> punkte = liste.alle();
                            // Example with two entries: "2 Teleporter: A (1/64/2 in overworld)   B
                            // (5/70/9 in the_nether)   ".
                            StringBuilder text = new StringBuilder(punkte.size() + " Teleporter: ");
                            for (TeleporterListe.Punkt punkt : punkte) {
                                text.append(punkt.name()).append(" (")
                                        .append(punkt.stelle().getX()).append("/")
                                        .append(punkt.stelle().getY()).append("/")
                                        .append(punkt.stelle().getZ())
                                        .append(" in ").append(punkt.welt().identifier().getPath());
                                // Symbol nur zeigen, wenn eines gesetzt ist.
                                if (!punkt.symbol().isEmpty()) {
                                    // The empty string counts as "no icon", so nothing is appended
                                    // for it.
                                    text.append(", icon ").append(punkt.symbol());
                                }
                                // Diamanten und Schutzweite nur, wo welche liegen.
                                if (punkt.diamanten() > 0) {
                                    // Entries without diamonds show no protection range at all,
                                    // not a range of 0.
                                    text.append(", ").append(punkt.diamanten())
                                            .append(" diamonds -> protection ")
                                            .append(punkt.schutzWeite()).append(" blocks");
                                }
                                // Three spaces separate the entries inside the single chat line,
                                // and they also follow the last one.
                                text.append(")   ");
                            }
                            // The whole list goes out as one message, however many entries there
                            // are.
                            zusammenhang.getSource().sendSuccess(() -> Component.literal(text.toString()), false);
                            // The result is the number of listed entries, so it is 0 for an empty
                            // list.
                            return punkte.size();
                        }))

                // /teleporter chunks - der Diagnose-Blick auf den Schutz: Pflege jetzt,
                // dann die Lage.
                .then(Commands.literal(woerter[4])
                        .executes(zusammenhang -> {
                            MinecraftServer server = zusammenhang.getSource().getServer();
                            // Maintenance runs first, so gehaltene() reports the state right after
                            // this pass rather than a stale count.
                            Schutzbereich.pflegen(server);
                            int gehalten = Schutzbereich.gehaltene();
                            // A teleporter counts as protected only if it holds more than zero
                            // diamonds.
                            long geladene = TeleporterListe.holen(server).alle().stream()
                                    .filter(p -> p.diamanten() > 0).count();
                            zusammenhang.getSource().sendSuccess(() -> Component.literal(
                                    geladene + " teleporters with protection - " + gehalten + " chunks kept loaded"), false);
                            // The command result is the number of held chunks, not the number of
                            // teleporters.
                            return gehalten;
                        }))

                // /teleporter chunksfrei - alle gehaltenen Chunks sofort loslassen.
                .then(Commands.literal(woerter[5])
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(zusammenhang -> {
                            MinecraftServer server = zusammenhang.getSource().getServer();
                            // Restricted by requires to permission level LEVEL_GAMEMASTERS; the
                            // returned count of released locks is reported and returned.
                            int weg = Schutzbereich.allesLoesen(server);
                            zusammenhang.getSource().sendSuccess(() -> Component.literal(
                                    weg + " chunk locks released. The ones still needed come back by themselves within two seconds."), false);
                            return weg;
                        }))

                // /teleporter schilder - die Schilder von Hand vollständig abgleichen.
                .then(Commands.literal(woerter[6])
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(zusammenhang -> {
                            MinecraftServer server = zusammenhang.getSource().getServer();
                            // Index 0 is reported as signs standing and index 1 as orphans cleared
                            // away; only index 0 becomes the command result.
                            int[] ergebnis = Schilder.vollabgleich(server);
                            zusammenhang.getSource().sendSuccess(() -> Component.literal(
                                    ergebnis[0] + " signs standing, " + ergebnis[1] + " orphans cleared away."), false);
                            return ergebnis[0];
                        }))

                // /teleporter selbsttest - führt alle Selbsttests aus und meldet die fehlgeschlagenen.
                .then(Commands.literal(woerter[7])
                        .executes(zusammenhang -> {
                            CommandSourceStack quelle = zusammenhang.getSource();
                            MinecraftServer server = quelle.getServer();
                            ServerLevel welt = quelle.getLevel();
                            // Unlike getPlayerOrException, this returns null for non-player
                            // sources, so the console can also run the self-test.
                            ServerPlayer spieler = quelle.getPlayer();
                            BlockPos stelle;
                            if (spieler != null) {
                                // Geprüft wird an der Position des Spielers.
                                stelle = spieler.blockPosition();
                            } else {
                                // Von der Konsole aus gibt es kein "hier" - geprüft wird der Weltspawn.
                                welt = server.overworld();
                                // The source's level is replaced by the overworld here, so console
                                // tests always use the overworld spawn position.
                                stelle = welt.getRespawnData().pos();
                            }
                            List<Selbsttest.Ergebnis> ergebnisse = Selbsttest.alle(server, welt, stelle);
                            int gut = 0;
                            for (Selbsttest.Ergebnis ergebnis : ergebnisse) {
                                // Passed checks are only counted; each failed check gets its own
                                // red message.
                                if (ergebnis.gut()) {
                                    gut++;
                                    continue;
                                }
                                quelle.sendSuccess(() -> Component.literal(ergebnis.toString())
                                        .withStyle(ChatFormatting.RED), false);
                            }
                            // gut changes inside the loop, so an effectively final copy is needed
                            // for the lambda below.
                            int bestanden = gut;
                            int gesamt = ergebnisse.size();
                            // Example: 7 of 8 passing gives a red "7 of 8 checks passed." and a
                            // result of 0.
                            quelle.sendSuccess(() -> Component.literal(bestanden + " of " + gesamt + " checks passed.")
                                            .withStyle(bestanden == gesamt ? ChatFormatting.GREEN : ChatFormatting.RED),
                                    false);
                            return bestanden == gesamt ? 1 : 0;
                        }))

                // /teleporter karte - BlueMaps Markierungen von Hand neu schreiben.
                .then(Commands.literal(woerter[8])
                        .executes(zusammenhang -> {
                            MinecraftServer server = zusammenhang.getSource().getServer();
                            // aktualisieren returns silently when BlueMap is absent, so the
                            // confirmation below is sent even if nothing was written.
                            BlueKarte.aktualisieren(server);
                            zusammenhang.getSource().sendSuccess(() -> Component.literal(
                                    "Markers rewritten. Check them at <your-bluemap>/maps/world/live/markers.json"), false);
                            // The result is always 1, because this handler cannot see whether the
                            // markers were written.
                            return 1;
                        }));
    }
}
