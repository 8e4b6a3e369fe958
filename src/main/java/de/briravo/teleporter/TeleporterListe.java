package de.briravo.teleporter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Alle Teleporter dieser Welt mit ihrem Namen und ihrer Position.
 *
 * Lebt als {@link SavedData} in der Overworld – eine gemeinsame Liste für alle Welten.
 */
public class TeleporterListe extends SavedData {
    /** Trennt Gruppe und Kurzname im Namen: «Horte/Höhle» gehört zu Gruppe «Horte». */
    public static final char TRENNER = '/';
    /** Höchstzahl eingelegter Diamanten pro Teleporter. */
    public static final int HOECHSTE_GABE = 3;

    /** Ein einzelner Teleporter-Eintrag in der Liste. */
    public record Punkt(String name, BlockPos stelle, ResourceKey<Level> welt, String symbol,
                        int diamanten) {
        public static final Codec<Punkt> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("name").forGetter(Punkt::name),
                BlockPos.CODEC.fieldOf("stelle").forGetter(Punkt::stelle),
                ResourceKey.codec(Registries.DIMENSION).fieldOf("welt").forGetter(Punkt::welt),
                // fehlende Felder lesen sich als leeres Symbol bzw. 0 Diamanten
                Codec.STRING.optionalFieldOf("symbol", "").forGetter(Punkt::symbol),
                Codec.INT.optionalFieldOf("diamanten", 0).forGetter(Punkt::diamanten)
        ).apply(i, Punkt::new));

        /** Schutzradius in Blöcken: 16 je Diamant, höchstens {@link #HOECHSTE_GABE} Diamanten. */
        public int schutzWeite() {
            // The cap also applies to larger stored counts. For example, 5 diamonds still give 3 ×
            // 16 = 48 blocks.
            return Math.min(diamanten, HOECHSTE_GABE) * 16;
        }

        /** «Horte/Höhle» → «Horte». Ohne Trenner eine leere Gruppe. */
        public String gruppe() {
            // The value must be strictly greater than 0, so a leading slash ("/Höhle") gives an
            // empty group rather than a group named "".
            int strich = name.indexOf(TRENNER);
            return strich > 0 ? name.substring(0, strich).strip() : "";
        }

        /** «Horte/Höhle» → «Höhle»; ohne Trenner gleich dem ganzen Namen. */
        public String kurzname() {
            int strich = name.indexOf(TRENNER);
            // A trailing slash ("Horte/") returns the whole name, while gruppe() still returns
            // "Horte".
            return strich < 0 || strich >= name.length() - 1
                    ? name : name.substring(strich + 1).strip();
        }

        /** Das vom Spieler gewählte Symbol, sonst der Teleporter-Gegenstand. Leere bzw.
         * unlesbare oder unbekannte Kennung fällt auf den Teleporter-Gegenstand zurück. */
        public Item symbolGegenstand() {
            if (symbol.isEmpty()) return Teleporter.GEGENSTAND.get();
            Identifier kennung = Identifier.tryParse(symbol);
            if (kennung == null) return Teleporter.GEGENSTAND.get();
            // An identifier that parses but names no registered item also falls back.
            return BuiltInRegistries.ITEM.getOptional(kennung)
                    .orElse(Teleporter.GEGENSTAND.get());
        }

        /** Name plus Koordinaten in der Form «x / y / z». */
        public String beschriftung() {
            return name + "  " + stelle.getX() + " / " + stelle.getY() + " / " + stelle.getZ();
        }
    }

    private static final Codec<TeleporterListe> CODEC = RecordCodecBuilder.create(i -> i.group(
            Punkt.CODEC.listOf().fieldOf("punkte").forGetter(t -> t.punkte)
    ).apply(i, TeleporterListe::new));

    public static final SavedDataType<TeleporterListe> TYP = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("teleporter", "punkte"),
            TeleporterListe::new,
            CODEC,
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE
    );

    private final List<Punkt> punkte;

    public TeleporterListe() {
        this(List.of());
    }

    private TeleporterListe(List<Punkt> gespeichert) {
        // The entries are copied into an ArrayList so that add, remove and removeIf work. The
        // no-argument constructor passes the immutable List.of().
        this.punkte = new ArrayList<>(gespeichert);
    }

    /** Die Liste dieser Welt – immer aus der Overworld, damit alle sie sehen. */
    public static TeleporterListe holen(MinecraftServer server) {
        // The list always comes from the overworld's storage, so callers in every dimension get
        // the same instance.
        return server.overworld().getDataStorage().computeIfAbsent(TYP);
    }

    public List<Punkt> alle() {
        // Callers get a snapshot and cannot change the list through it.
        return List.copyOf(punkte);
    }

    /** Ein anderer Punkt mit diesem Namen (Groß/Klein zählt nicht) als der an der Stelle
     * ausser, oder null. */
    public Punkt namensZwilling(String name, BlockPos ausser, ResourceKey<Level> welt) {
        for (Punkt punkt : punkte) {
            // An entry is skipped only if both the position and the world match. The same position
            // in another dimension still counts as a twin.
            if (punkt.name().equalsIgnoreCase(name)
                    && (!punkt.stelle().equals(ausser) || !punkt.welt().equals(welt))) {
                return punkt;
            }
        }
        return null;
    }

    /** Der Eintrag an dieser Stelle, oder null. */
    public Punkt an(BlockPos stelle, ResourceKey<Level> welt) {
        for (Punkt punkt : punkte) {
            if (punkt.stelle().equals(stelle) && punkt.welt().equals(welt)) return punkt;
        }
        return null;
    }

    /** Neuer Eintrag, oder Umbenennen des bestehenden; behält Gaben UND Symbol. */
    public void eintragen(String name, BlockPos stelle, ResourceKey<Level> welt) {
        Punkt vorher = an(stelle, welt);
        String symbol = vorher == null ? "" : vorher.symbol();
        int gaben = vorher == null ? 0 : vorher.diamanten();
        // The old entry is removed and a new one added at the end, so renaming moves the entry to
        // the back of the list.
        punkte.removeIf(p -> p.stelle().equals(stelle) && p.welt().equals(welt));
        // immutable() ensures no mutable position that the caller reuses ends up stored.
        punkte.add(new Punkt(name, stelle.immutable(), welt, symbol, gaben));
        setDirty();
        BlueKarte.aktualisieren(null);
    }

    /** Legt eine Gabe ein, höchstens {@value HOECHSTE_GABE}. Rückgabe die neue Anzahl,
     * -1 wenn schon voll oder kein Eintrag. */
    public int diamantEinlegen(BlockPos stelle, ResourceKey<Level> welt) {
        Punkt vorher = an(stelle, welt);
        if (vorher == null || vorher.diamanten() >= HOECHSTE_GABE) return -1;
        int neu = vorher.diamanten() + 1;
        // Records compare by value, so this removes the entry found above. The replacement goes to
        // the end of the list.
        punkte.remove(vorher);
        punkte.add(new Punkt(vorher.name(), vorher.stelle(), vorher.welt(),
                vorher.symbol(), neu));
        setDirty();
        return neu;
    }

    /** Setzt das Symbol eines Teleporters — null setzt es auf den Standard zurück.
     * false = kein Eintrag an dieser Stelle. */
    public boolean symbolSetzen(BlockPos stelle, ResourceKey<Level> welt, Item gegenstand) {
        Punkt vorher = an(stelle, welt);
        if (vorher == null) return false;
        String kennung = gegenstand == null
                ? "" : BuiltInRegistries.ITEM.getKey(gegenstand).toString();
        punkte.remove(vorher);
        punkte.add(new Punkt(vorher.name(), vorher.stelle(), vorher.welt(),
                kennung, vorher.diamanten()));
        setDirty();
        return true;
    }

    public void austragen(BlockPos stelle, ResourceKey<Level> welt) {
        // The list is marked dirty only when an entry was actually removed.
        if (punkte.removeIf(p -> p.stelle().equals(stelle) && p.welt().equals(welt))) {
            setDirty();
            BlueKarte.aktualisieren(null);
        }
    }

    /** Alle Einträge entfernen, deren Block nicht mehr steht. Nur in geladenen Bereichen —
     * ein Entladen darf nie zum Löschen führen. */
    public void aufraeumen(MinecraftServer server) {
        boolean geaendert = punkte.removeIf(punkt -> {
            ServerLevel welt = server.getLevel(punkt.welt());
            // Unknown worlds and unloaded positions keep their entry, because an unloaded block
            // cannot be told apart from a broken one.
            if (welt == null || !welt.isLoaded(punkt.stelle())) return false;
            return !(welt.getBlockState(punkt.stelle()).getBlock() instanceof TeleporterBlock);
        });
        if (geaendert) {
            setDirty();
            BlueKarte.aktualisieren(server);
        }
    }
}
