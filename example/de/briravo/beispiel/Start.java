package de.briravo.beispiel;

import de.bluecolored.bluemap.api.BlueMapAPI;
import de.bluecolored.bluemap.common.api.BlueMapAPIImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;

/**
 * Der Start: spielt den Wirt fuer den Lader, der auf der Befehlszeile steht (fabric, forge oder neoforge).
 * Laedt den Mod ueber diesen Lader, startet den Server auf einem Weltordner und schaltet BlueMap ein; dann
 * laeuft jede Zeile der Standardeingabe als Befehl der Serverkonsole, 20 Takte in der Sekunde, bis "stop"
 * oder das Ende der Eingabe - dann wird gespeichert.
 *
 * <p>Aufruf: {@code Start fabric|forge|neoforge [Weltordner]}, der Weltordner ist sonst "welt".
 */
public final class Start {
    /** Markiert das Ende der Eingabe in der Warteschlange. */
    private static final String ENDE = new String("ENDE");
    /** Der Lader, der den Mod in dieser JVM schon geladen hat; geladen wird nur einmal. */
    private static String geladen;

    private Start() {
    }

    public static void main(String[] argumente) throws InterruptedException {
        if (argumente.length < 1) {
            System.err.println("Aufruf: Start fabric|forge|neoforge [Weltordner]");
            System.exit(2);
        }
        MinecraftServer server = starten(argumente[0], Path.of(argumente.length > 1 ? argumente[1] : "welt"));

        BlockingQueue<String> zeilen = new LinkedBlockingQueue<>();
        Thread leser = new Thread(() -> {
            try (BufferedReader eingabe = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String zeile = eingabe.readLine(); zeile != null; zeile = eingabe.readLine()) {
                    zeilen.add(zeile);
                }
            } catch (IOException fehler) {
                System.err.println("Konsole: " + fehler);
            }
            zeilen.add(ENDE);
        }, "Konsole");
        leser.setDaemon(true);
        leser.start();

        long naechsterTakt = System.nanoTime();
        while (true) {
            for (String zeile = zeilen.poll(); zeile != null; zeile = zeilen.poll()) {
                if (zeile == ENDE || zeile.strip().equals("stop")) {
                    anhalten(server);
                    return;
                }
                if (!zeile.isBlank()) {
                    server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), zeile.strip());
                }
            }
            server.tickServer();
            naechsterTakt += 50_000_000L;
            long warten = naechsterTakt - System.nanoTime();
            if (warten > 0) {
                Thread.sleep(warten / 1_000_000L, (int) (warten % 1_000_000L));
            }
        }
    }

    /**
     * Laedt den Mod ueber den Lader (einmal je JVM), baut die Reiter des Kreativinventars, startet den Server
     * auf dem Weltordner und schaltet BlueMap mit einer Karte je Welt ein.
     */
    public static MinecraftServer starten(String lader, Path weltordner) {
        if (geladen == null) {
            laden(lader);
            geladen = lader;
            CreativeModeTabs.tryRebuildTabContents();
        } else if (!geladen.equals(lader)) {
            throw new IllegalStateException("Der Mod ist schon ueber " + geladen + " geladen");
        }
        MinecraftServer server = new MinecraftServer(weltordner);
        server.start();
        Map<Object, String> karten = new LinkedHashMap<>();
        karten.put(server.getLevel(Level.OVERWORLD), "world");
        karten.put(server.getLevel(Level.NETHER), "world_the_nether");
        karten.put(server.getLevel(Level.END), "world_the_end");
        BlueMapAPI.registerInstance(new BlueMapAPIImpl(karten));
        return server;
    }

    /** Schaltet BlueMap ab, speichert und haelt den Server an. */
    public static void anhalten(MinecraftServer server) {
        BlueMapAPI.getInstance().ifPresent(BlueMapAPI::unregisterInstance);
        server.stopServer();
    }

    private static void laden(String lader) {
        switch (lader) {
            case "fabric" -> {
                FabricLoaderImpl.INSTANCE.load();
                FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
            }
            case "forge" -> net.minecraftforge.fml.ModLoader.loadMods();
            case "neoforge" -> net.neoforged.fml.ModLoader.loadMods();
            default -> throw new IllegalArgumentException("Unbekannter Lader " + lader + ": fabric, forge oder neoforge");
        }
    }
}
