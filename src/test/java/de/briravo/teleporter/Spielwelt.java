package de.briravo.teleporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.briravo.beispiel.Start;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Hilfen fuer die Tests: ein Server ueber den Start des Beispiels, Spieler, die handeln wie im Spiel. */
final class Spielwelt {
    private Spielwelt() {
    }

    /** Laedt den Mod ueber den Lader und startet einen Server auf einem frischen Weltordner. */
    static MinecraftServer starten(String lader) {
        // A fresh temporary folder on every call, so no world data carries over between servers.
        try {
            return Start.starten(lader, Files.createTempDirectory("welt"));
        } catch (IOException fehler) {
            throw new UncheckedIOException(fehler);
        }
    }

    /**
     * Null when no teleporter is listed at that position in that world.
     */
    static TeleporterListe.Punkt eintrag(ServerLevel welt, BlockPos stelle) {
        return TeleporterListe.holen(welt.getServer()).an(stelle, welt.dimension());
    }

    /** Ein Spieler betritt die Welt an der Stelle. */
    static ServerPlayer spieler(String name, ServerLevel welt, double x, double y, double z) {
        ServerPlayer spieler = new ServerPlayer(welt.getServer(), welt, name);
        spieler.setPos(x, y, z);
        welt.addNewPlayer(spieler);
        return spieler;
    }

    /** Rechtsklick auf die Oberseite des Blocks an stelle, mit dem Stapel in der Hand. */
    static InteractionResult rechtsklick(ServerPlayer spieler, BlockPos stelle, ItemStack inDerHand) {
        spieler.setItemInHand(InteractionHand.MAIN_HAND, inDerHand);
        // Only the block position and the top face are set. The same stack object is held and
        // passed, so callers can read its count afterwards.
        return spieler.gameMode.useItemOn(spieler, spieler.level(), inDerHand, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.ZERO, Direction.UP, stelle, false));
    }

    /** Stellt einen Teleporter an stelle auf; das Namensfeld geht auf. */
    static void aufstellen(ServerPlayer spieler, BlockPos stelle) {
        // Clicking the top of the block below puts the teleporter at stelle.
        rechtsklick(spieler, stelle.below(), new ItemStack(Teleporter.GEGENSTAND.get()));
    }

    /** Tippt den Namen in das offene Namensfeld und schliesst es. */
    static void eintippen(ServerPlayer spieler, String name) {
        ((AnvilMenu) spieler.containerMenu).setItemName(name);
        // Afterwards the player is back in the inventory menu.
        spieler.closeContainer();
    }

    /** Aufstellen und benennen; der Spieler steht danach, wo er stand. */
    static BlockPos benannt(ServerPlayer spieler, BlockPos stelle, String name) {
        aufstellen(spieler, stelle);
        eintippen(spieler, name);
        return stelle;
    }

    /** Stellt den Spieler auf den Teleporter an stelle. */
    static void draufstellen(ServerPlayer spieler, BlockPos stelle) {
        // Adding 0.5 to x and z centers the player on the block; adding 1.0 to y puts the feet on
        // its top.
        spieler.teleportTo(stelle.getX() + 0.5, stelle.getY() + 1.0, stelle.getZ() + 0.5);
    }

    static void takte(MinecraftServer server, int anzahl) {
        for (int i = 0; i < anzahl; i++) {
            server.tickServer();
        }
    }

    static void befehl(ServerPlayer spieler, String zeile) {
        // Runs with the player's permissions; lines are given without a leading slash.
        spieler.getServer().getCommands().performPrefixedCommand(spieler.createCommandSourceStack(), zeile);
    }

    /** Ein Befehl der Serverkonsole; zurueck kommt, was sie dabei ausgibt. */
    static String konsole(MinecraftServer server, String zeile) {
        // Console output is read from System.err; the finally restores it even when the command
        // throws.
        PrintStream vorher = System.err;
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        // Autoflush, so nothing stays buffered when the output is read.
        System.setErr(new PrintStream(ausgabe, true));
        try {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), zeile);
        } finally {
            System.setErr(vorher);
        }
        return ausgabe.toString();
    }

    /** Der Platz des Menues, dessen Gegenstand so heisst, sonst -1. */
    static int platzVon(AbstractContainerMenu menue, String name) {
        // Scans the first 54 slots, six rows of nine, so the menu must have at least that many.
        for (int platz = 0; platz < 54; platz++) {
            if (menue.getSlot(platz).getItem().getHoverName().getString().equals(name)) {
                return platz;
            }
        }
        return -1;
    }

    /** Die Zeilen unter dem Namen des Gegenstands auf dem Platz. */
    static List<String> zeilen(AbstractContainerMenu menue, int platz) {
        return menue.getSlot(platz).getItem().get(DataComponents.LORE).lines().stream().map(Component::getString).toList();
    }

    static void klick(ServerPlayer spieler, int platz, int knopf, ContainerInput art) {
        spieler.containerMenu.clicked(platz, knopf, art, spieler);
    }

    static String letzte(ServerPlayer spieler) {
        List<ServerPlayer.ReceivedMessage> alle = spieler.getReceivedMessages();
        // Returns an empty string when nothing was received, so equality checks fail instead of
        // throwing.
        return alle.isEmpty() ? "" : alle.get(alle.size() - 1).text();
    }

    static boolean erhalten(ServerPlayer spieler, String text) {
        // Substring match over every message, not only the last.
        return spieler.getReceivedMessages().stream().anyMatch(m -> m.text().contains(text));
    }

    /** Ein Angriff durch ein Wesen. */
    static void treffen(ServerPlayer spieler) {
        // A mob as attacker makes this count as an attack; a source without an attacker does not
        // cancel travel.
        Mob angreifer = new Mob(spieler.level());
        spieler.hurtServer(spieler.level(), new DamageSource(angreifer), 1.0F);
    }

    /**
     * Start ueber den Lader: Meldung, Register, Reiter, und Takt, Schaden, Serverstart und Befehle kommen
     * ueber die Ereignisse dieses Laders beim Mod an.
     */
    static void laderPruefen(String lader) {
        // Only startup output is captured; System.err is restored before the assertions, even if
        // starting throws.
        PrintStream vorher = System.err;
        ByteArrayOutputStream protokoll = new ByteArrayOutputStream();
        System.setErr(new PrintStream(protokoll, true));
        MinecraftServer server;
        try {
            server = starten(lader);
        } finally {
            System.setErr(vorher);
        }
        assertTrue(protokoll.toString().contains("Teleporter ready."));
        assertTrue(protokoll.toString().contains("BlueMap gefunden"), "Serverstart erreicht den Mod");
        // Block, item and block entity type are all registered under one id.
        assertSame(Teleporter.BLOCK.get(), BuiltInRegistries.BLOCK.getValue(Teleporter.kennung()));
        assertSame(Teleporter.GEGENSTAND.get(), BuiltInRegistries.ITEM.getValue(Teleporter.kennung()));
        assertSame(Teleporter.BLOCKDATEN_TYP.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(Teleporter.kennung()));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.FUNCTIONAL_BLOCKS).getDisplayItems()
                .stream().anyMatch(stapel -> stapel.is(Teleporter.GEGENSTAND.get())));

        ServerPlayer spieler = spieler("Alex", server.overworld(), 0.5, 65, 0.5);
        BlockPos hier = benannt(spieler, new BlockPos(0, 64, 0), "Hier");
        benannt(spieler, new BlockPos(0, 64, 20), "Dort");
        draufstellen(spieler, hier);
        befehl(spieler, "teleporter travel Dort");
        takte(server, 60);
        // Arriving after 60 ticks shows that server ticks reach the mod through this loader.
        assertEquals(new BlockPos(0, 65, 20), spieler.blockPosition(), "der Takt erreicht den Mod");

        befehl(spieler, "teleporter hin Hier");
        treffen(spieler);
        assertEquals("Teleport cancelled: you were attacked", letzte(spieler), "der Schaden erreicht den Mod");
    }
}
