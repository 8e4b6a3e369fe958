/*
 * Runs a self-check of the teleporter and returns one pass/fail record per check point. alle
 * drives a fixed sequence of check groups that all append to one shared result list through
 * pruefe, which compares an expected and an actual value with Objects.equals. The name, direction,
 * symbol, dimension, protection and list groups work only on fresh TeleporterListe objects or on
 * static helpers. landeplatz and schilder change the live world three blocks above the caller's
 * position and undo their changes in finally blocks.
 */
package de.briravo.teleporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Selbsttest des Teleporters: prüft Namen, Richtungen, Symbole, Liste, Schutz,
 * Landeplatz und Schilder und gibt für jeden Prüfpunkt ein Ergebnis zurück.
 */
public final class Selbsttest {

    /**
     * There is no instance state, so the class is never instantiated and only its static methods
     * are used.
     */
    private Selbsttest() {}

    /** Ein einzelner Prüfpunkt, in Worten so, dass ohne Suchen klar ist, was war. */
    public record Ergebnis(boolean gut, String name, String bemerkung) {
        /**
         * Both prefixes are five characters wide, so names line up in a column. A passing check
         * prints as "OK   Erster Diamant", and a failing one appends its remark after a dash.
         */
        @Override
        public String toString() {
            return (gut ? "OK   " : "FEHL ") + name
                    + (bemerkung.isEmpty() ? "" : " — " + bemerkung);
        }
    }

    /**
     * Objects.equals lets an expected null match an actual null. Values are compared after boxing,
     * so the types must agree: Integer 3 equals Integer 3, but Double 5.0 does not equal Integer
     * 5.
     */
    private static void pruefe(List<Ergebnis> aus, String name, Object erwartet, Object war) {
        boolean gut = Objects.equals(erwartet, war);
        // On a pass the remark stays empty. On a failure it shows both sides, for example
        // "erwartet <3>, war <2>".
        aus.add(new Ergebnis(gut, name, gut ? "" : "erwartet <" + erwartet + ">, war <" + war + ">"));
    }

    /** Alle Prüfpunkte der Reihe nach. Der Ort wird vom Aufrufer gestellt. */
    public static List<Ergebnis> alle(MinecraftServer server, ServerLevel welt, BlockPos stelle) {
        // Every group appends to this one list in call order, so the result order is the same on
        // each run.
        List<Ergebnis> aus = new ArrayList<>();
        namen(aus);
        himmelsrichtungen(aus);
        symbole(aus);
        dimensionen(aus);
        schutz(aus);
        // Only this group uses the caller's world key; the other pure groups build their own keys.
        liste(aus, welt.dimension());
        // landeplatz and schilder both use stelle.above(3). landeplatz restores its blocks in its
        // finally before schilder places its sign there.
        landeplatz(aus, welt, stelle);
        schilder(aus, welt, stelle);
        return aus;
    }

    /**
     * Always passes 0 as the fifth component, so test points differ only in name, position, world
     * and symbol.
     */
    private static TeleporterListe.Punkt punkt(String name, BlockPos stelle, ResourceKey<Level> welt,
                               String symbol) {
        return new TeleporterListe.Punkt(name, stelle, welt, symbol, 0);
    }

    /** Wie ein Punkt seinen Namen in Gruppe und Kurzname zerlegt. */
    private static void namen(List<Ergebnis> aus) {
        // Name splitting does not depend on position or world, so fixed placeholder values are
        // enough.
        BlockPos irgendwo = BlockPos.ZERO;
        ResourceKey<Level> welt = ResourceKey.create(Registries.DIMENSION,
                Identifier.withDefaultNamespace("overworld"));

        TeleporterListe.Punkt mitGruppe = punkt("Basis/Zuhause", irgendwo, welt, "");
        pruefe(aus, "Gruppe aus Name", "Basis", mitGruppe.gruppe());
        pruefe(aus, "Kurzname aus Name", "Zuhause", mitGruppe.kurzname());

        TeleporterListe.Punkt ohneGruppe = punkt("Home", irgendwo, welt, "");
        pruefe(aus, "Ohne Schrägstrich: keine Gruppe", "", ohneGruppe.gruppe());
        pruefe(aus, "Ohne Schrägstrich: Name bleibt", "Home", ohneGruppe.kurzname());

        // A leading slash is expected to give an empty group, not a group with an empty name.
        TeleporterListe.Punkt vorne = punkt("/Lager", irgendwo, welt, "");
        pruefe(aus, "Schrägstrich vorn: keine Gruppe", "", vorne.gruppe());

        // The expectations require the spaces around the slash to be dropped from both the group
        // and the short name.
        TeleporterListe.Punkt mitLeerzeichen = punkt("Erkundung / Antike Stadt", irgendwo, welt, "");
        pruefe(aus, "Leerzeichen um den Schrägstrich", "Erkundung", mitLeerzeichen.gruppe());
        pruefe(aus, "Leerzeichen: Kurzname", "Antike Stadt", mitLeerzeichen.kurzname());
    }

    /** Die Himmelsrichtung, in die das Ziel liegt. */
    private static void himmelsrichtungen(List<Ergebnis> aus) {
        // richtung returns a key string with this prefix. Its first argument is the X offset and
        // its second the Z offset.
        String vor = "teleporter.richtung.";
        // North is tested as negative Z, following the world's axis convention.
        pruefe(aus, "Norden ist −Z", vor + "nord", ZielMenue.richtung(0, -100));
        pruefe(aus, "Süden ist +Z", vor + "sued", ZielMenue.richtung(0, 100));
        pruefe(aus, "Osten ist +X", vor + "ost", ZielMenue.richtung(100, 0));
        pruefe(aus, "Westen ist −X", vor + "west", ZielMenue.richtung(-100, 0));

        // The diagonals use equal magnitudes on both axes, so each one lies exactly between two
        // main directions.
        pruefe(aus, "Nordosten", vor + "nordost", ZielMenue.richtung(100, -100));
        pruefe(aus, "Südosten", vor + "suedost", ZielMenue.richtung(100, 100));
        pruefe(aus, "Südwesten", vor + "suedwest", ZielMenue.richtung(-100, 100));
        pruefe(aus, "Nordwesten", vor + "nordwest", ZielMenue.richtung(-100, -100));

        // Auf der Stelle wird keine Richtung gezeigt.
        pruefe(aus, "Auf der Stelle", vor + "hier", ZielMenue.richtung(0.2, -0.3));

        // Die Entfernung selbst ist richtungslos: rechtwinklig 3/4/5.
        pruefe(aus, "Entfernung rechtwinklig", 5.0, Math.round(ZielMenue.entfernung(3, 4) * 100) / 100.0);
        // Compares two calls directly instead of using a constant: mirrored offsets (-30, -40) and
        // (30, 40) must both give 50. The check above rounds to two decimals so that 3/4/5
        // compares exactly with 5.0.
        pruefe(aus, "Entfernung ist richtungslos",
                ZielMenue.entfernung(-30, -40), ZielMenue.entfernung(30, 40));
    }

    /** Das Symbol eines Punkts ergibt genau den Gegenstand, den der Nutzer meint. */
    private static void symbole(List<Ergebnis> aus) {
        BlockPos irgendwo = BlockPos.ZERO;
        ResourceKey<Level> welt = ResourceKey.create(Registries.DIMENSION,
                Identifier.withDefaultNamespace("overworld"));

        // An empty symbol must fall back to the registered teleporter item. GEGENSTAND.get()
        // requires registration to have happened before this runs.
        pruefe(aus, "Kein Symbol → Teleporter",
                Teleporter.GEGENSTAND.get(),
                punkt("a", irgendwo, welt, "").symbolGegenstand());

        // A valid item id resolves to the matching item, compared here with Items.DIAMOND.
        pruefe(aus, "Symbol Diamant",
                Items.DIAMOND,
                punkt("a", irgendwo, welt, "minecraft:diamond").symbolGegenstand());

        // Ein unbekannter Gegenstand fällt auf den Teleporter zurück.
        pruefe(aus, "Unbekanntes Symbol → Rückfall",
                Teleporter.GEGENSTAND.get(),
                punkt("a", irgendwo, welt, "gibtesnicht:quatsch").symbolGegenstand());

        // Und erst recht einer, der gar keine Kennung ist.
        pruefe(aus, "Unsinnige Kennung → Rückfall",
                Teleporter.GEGENSTAND.get(),
                punkt("a", irgendwo, welt, "?? kein Doppelpunkt ??").symbolGegenstand());
    }

    /** Dieselbe Stelle in zwei Welten ergibt zwei verschiedene Punkte. */
    private static void dimensionen(List<Ergebnis> aus) {
        // Each group builds its own TeleporterListe, so entries from one group cannot change
        // counts in another.
        TeleporterListe liste = new TeleporterListe();
        ResourceKey<Level> nether = ResourceKey.create(Registries.DIMENSION,
                Identifier.withDefaultNamespace("the_nether"));
        ResourceKey<Level> ende = ResourceKey.create(Registries.DIMENSION,
                Identifier.withDefaultNamespace("the_end"));
        ResourceKey<Level> oberwelt = ResourceKey.create(Registries.DIMENSION,
                Identifier.withDefaultNamespace("overworld"));
        // The same coordinates are used in all three worlds, so only the world key tells the
        // entries apart.
        BlockPos stelle = new BlockPos(7, 70, 7);

        liste.eintragen("Nether/Basis", stelle, nether);
        // The null guard turns a missing entry into a failed check instead of an exception.
        pruefe(aus, "Nether: eingetragen", "Nether/Basis",
                liste.an(stelle, nether) == null ? null : liste.an(stelle, nether).name());
        pruefe(aus, "Nether: Gruppe zerlegt", "Nether", liste.an(stelle, nether).gruppe());

        liste.eintragen("Ende/Insel", stelle, ende);
        // Two entries at the same position in two worlds count as 2.
        pruefe(aus, "Ende: eigener Eintrag trotz gleicher Stelle", 2, liste.alle().size());
        pruefe(aus, "Gleiche Stelle, andere Welt = anderer Punkt",
                null, liste.an(stelle, oberwelt));

        // Austragen trifft nur den einen, nicht die gleichen Koordinaten in einer anderen Welt.
        liste.austragen(stelle, nether);
        // Removing the nether entry leaves the count at 1, and the end entry is checked right
        // after.
        pruefe(aus, "Nether ausgetragen, Ende bleibt", 1, liste.alle().size());
        pruefe(aus, "Ende ist noch da", "Ende/Insel",
                liste.an(stelle, ende) == null ? null : liste.an(stelle, ende).name());
    }

    /** Die Diamantregel: drei Stück, nicht mehr. */
    private static void schutz(List<Ergebnis> aus) {
        TeleporterListe liste = new TeleporterListe();
        ResourceKey<Level> welt = ResourceKey.create(Registries.DIMENSION,
                Identifier.withDefaultNamespace("overworld"));
        BlockPos stelle = new BlockPos(0, 64, 0);

        // Ohne Eintrag gibt es keine Gabe.
        pruefe(aus, "Ohne Eintrag keine Gabe", -1, liste.diamantEinlegen(stelle, welt));

        // A freshly added entry starts with protection radius 0.
        liste.eintragen("Farm", stelle, welt);
        pruefe(aus, "Frisch: kein Schutz", 0, liste.an(stelle, welt).schutzWeite());

        // diamantEinlegen returns the new count, or -1 when it refuses, as when there is no entry
        // at the position.
        pruefe(aus, "Erster Diamant", 1, liste.diamantEinlegen(stelle, welt));
        // The checks fix the radius at 16 per diamond: 1 diamond gives 16, and 3 diamonds give 48.
        pruefe(aus, "Schutz nach einem Diamanten", 16, liste.an(stelle, welt).schutzWeite());

        // Second and third diamond; their return values are not checked, only the final count.
        liste.diamantEinlegen(stelle, welt);
        liste.diamantEinlegen(stelle, welt);
        pruefe(aus, "Drei Diamanten", 3, liste.an(stelle, welt).diamanten());
        pruefe(aus, "Schutz bei voller Gabe", 48, liste.an(stelle, welt).schutzWeite());

        // Der vierte wird abgelehnt, und die Stückzahl bewegt sich nicht.
        pruefe(aus, "Vierter Diamant wird abgelehnt", -1, liste.diamantEinlegen(stelle, welt));
        // After the fourth diamond is refused, the stored count must still be 3.
        pruefe(aus, "Anzahl bleibt bei der Grenze", 3, liste.an(stelle, welt).diamanten());

        // Umbenennen und ein neues Symbol fassen die Gabe nicht an.
        liste.eintragen("Farm neu benannt", stelle, welt);
        // Calling eintragen again at an existing position renames the entry and must keep its
        // diamonds.
        pruefe(aus, "Umbenennen behält die Diamanten", 3, liste.an(stelle, welt).diamanten());
        liste.symbolSetzen(stelle, welt, Items.DIAMOND);
        pruefe(aus, "Symbol setzen behält die Diamanten", 3, liste.an(stelle, welt).diamanten());
    }

    /** Eintragen, Umbenennen, Symbol, Austragen und die Doppelten-Suche. */
    private static void liste(List<Ergebnis> aus, ResourceKey<Level> welt) {
        TeleporterListe liste = new TeleporterListe();
        BlockPos eins = new BlockPos(10, 64, 10);
        BlockPos zwei = new BlockPos(20, 64, 20);

        liste.eintragen("Basis/Zuhause", eins, welt);
        pruefe(aus, "Eintragen: gefunden", "Basis/Zuhause",
                liste.an(eins, welt) == null ? null : liste.an(eins, welt).name());
        pruefe(aus, "Eintragen: Anzahl", 1, liste.alle().size());

        // Umbenennen legt keinen zweiten Punkt an.
        liste.eintragen("Neuer Name", eins, welt);
        // eintragen at an occupied position replaces the name instead of adding a point.
        pruefe(aus, "Umbenennen legt nichts Neues an", 1, liste.alle().size());

        liste.symbolSetzen(eins, welt, Items.DIAMOND);
        // symbolSetzen stores the item's id string, and the next lines check that a rename keeps
        // it.
        pruefe(aus, "Symbol gesetzt", "minecraft:diamond", liste.an(eins, welt).symbol());
        liste.eintragen("Noch ein Name", eins, welt);
        pruefe(aus, "Umbenennen behält das Symbol", "minecraft:diamond",
                liste.an(eins, welt).symbol());
        // Passing null resets the symbol to the empty string.
        liste.symbolSetzen(eins, welt, null);
        pruefe(aus, "Symbol zurückgesetzt", "", liste.an(eins, welt).symbol());

        // Doppelte Namen: zwei Punkte, derselbe Text.
        liste.eintragen("Noch ein Name", zwei, welt);
        // namensZwilling looks for another point with the same name. The found point is compared
        // by its position, which must be zwei.
        pruefe(aus, "Doppelter Name wird gefunden", zwei,
                liste.namensZwilling("Noch ein Name", eins, welt) == null
                        ? null : liste.namensZwilling("Noch ein Name", eins, welt).stelle());
        // After eins is renamed to a unique name, searching from eins must find nothing, so a
        // point is never its own twin.
        liste.eintragen("Einzelstück", eins, welt);
        pruefe(aus, "Sich selbst ist kein Zwilling", null,
                liste.namensZwilling("Einzelstück", eins, welt));

        // After removal only zwei remains, so the count is 1.
        liste.austragen(eins, welt);
        pruefe(aus, "Austragen: weg", null, liste.an(eins, welt));
        pruefe(aus, "Austragen: Rest bleibt", 1, liste.alle().size());
    }

    /**
     * Blöcke setzen und gleich wieder entfernen, liegt Lava im Weg, muss der
     * Testlauf es erkennen, und die Welt muss danach unverändert sein.
     */
    private static void landeplatz(List<Ergebnis> aus, ServerLevel welt, BlockPos stelle) {
        // The tests show that freiZumLanden looks at the two blocks directly above basis.
        BlockPos basis = stelle.above(3);
        BlockPos ueber1 = basis.above(1);
        BlockPos ueber2 = basis.above(2);
        // The original states are saved before any change so the finally block can put them back.
        BlockState vorher1 = welt.getBlockState(ueber1);
        BlockState vorher2 = welt.getBlockState(ueber2);
        // The try/finally restores both blocks even if a check throws partway through.
        try {
            welt.setBlockAndUpdate(ueber1, Blocks.AIR.defaultBlockState());
            welt.setBlockAndUpdate(ueber2, Blocks.AIR.defaultBlockState());
            pruefe(aus, "Freier Landeplatz", true, TeleporterBlock.freiZumLanden(welt, basis));

            welt.setBlockAndUpdate(ueber1, Blocks.STONE.defaultBlockState());
            pruefe(aus, "Zugebaut wird erkannt", false, TeleporterBlock.freiZumLanden(welt, basis));

            welt.setBlockAndUpdate(ueber1, Blocks.AIR.defaultBlockState());
            welt.setBlockAndUpdate(ueber2, Blocks.STONE.defaultBlockState());
            pruefe(aus, "Auch der zweite Block zählt", false, TeleporterBlock.freiZumLanden(welt, basis));

            // Lava im Weg gilt nicht als freier Landeplatz.
            welt.setBlockAndUpdate(ueber2, Blocks.AIR.defaultBlockState());
            // ueber2 is cleared first, so the lava in ueber1 is the only thing in the way.
            welt.setBlockAndUpdate(ueber1, Blocks.LAVA.defaultBlockState());
            pruefe(aus, "Lava gilt als verbaut", false, TeleporterBlock.freiZumLanden(welt, basis));
        } finally {
            // Restores the saved states in the same slots they were read from.
            welt.setBlockAndUpdate(ueber1, vorher1);
            welt.setBlockAndUpdate(ueber2, vorher2);
        }
        // Reads the blocks back after the restore and checks that the world really matches the
        // saved states.
        boolean zurueck = welt.getBlockState(ueber1).equals(vorher1)
                && welt.getBlockState(ueber2).equals(vorher2);
        pruefe(aus, "Welt unverändert zurückgelassen", true, zurueck);
    }

    /** Das Schild schwebt unsichtbar, trägt den Namen und wird berichtigt statt gedoppelt. */
    private static void schilder(List<Ergebnis> aus, ServerLevel welt, BlockPos stelle) {
        // This is the same spot landeplatz used; its blocks are already back in place by now.
        BlockPos platz = stelle.above(3);
        // Hält das Schild über den try-Block hinaus, um nach entfernen() zu prüfen, ob es weg ist.
        ArmorStand merker = null;
        try {
            // setzen returns the armor stand it placed or updated, or null when none was created.
            ArmorStand schild = Schilder.setzen(welt, platz, "Selbsttest");
            pruefe(aus, "Schild entsteht", true, schild != null);
            // An early return still runs the finally block, and merker stays null, so the removal
            // check below is skipped.
            if (schild == null) return;

            pruefe(aus, "Schild trägt den Namen", "Selbsttest",
                    schild.getCustomName() == null ? null : schild.getCustomName().getString());
            pruefe(aus, "Schild ist unsichtbar", true, schild.isInvisible());
            pruefe(aus, "Schild hat keine Trefferbox", true, schild.isMarker());
            pruefe(aus, "Schild trägt die Marke", true,
                    schild.entityTags().contains("teleporter_schild"));
            pruefe(aus, "Name ist sichtbar", true, schild.isCustomNameVisible());

            // Zweimal setzen gibt kein zweites Schild, nur einen berichtigten Namen.
            ArmorStand nochmal = Schilder.setzen(welt, platz, "Anderer Name");
            // == checks that the very same entity came back, not just an equal one.
            pruefe(aus, "Zweimal setzen gibt kein zweites", true, nochmal == schild);
            pruefe(aus, "Name wird berichtigt", "Anderer Name",
                    schild.getCustomName() == null ? null : schild.getCustomName().getString());
            // merker is set only after every check ran without an exception.
            merker = schild;
        } finally {
            // Always runs, so a sign placed by this test does not stay in the world.
            Schilder.entfernen(welt, platz);
        }
        // isRemoved confirms that entfernen actually removed the entity kept in merker.
        if (merker != null) {
            pruefe(aus, "Schild ist wirklich weg", true, merker.isRemoved());
        }
    }
}
