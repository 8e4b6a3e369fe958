/*
 * Builds a six-row chest screen on the server that lists every registered teleporter point except
 * the one at hier in the player's own dimension, and turns clicks on it into actions. The top row
 * is a header with a sort toggle, back and forward arrows and an info sheet, and the five rows
 * below hold the targets, with belegung mapping each used slot to its point. fuellen rebuilds the
 * whole container from a fresh, sorted list whenever the sort order, page or delete candidate
 * changes. clicked handles the header buttons, starts a teleport on left click, opens renaming on
 * right click and runs a two-step delete on shift click. The chosen sort order is kept per player
 * UUID in a static map, so later openings reuse it.
 */
package de.briravo.teleporter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.ItemLike;

/** Zielauswahl eines Teleporters: oben eine Kopfzeile, darunter die Ziele auf fünf Reihen. */
public class ZielMenue extends ChestMenu {

    /**
     * Six rows of nine give 54 slots: 0 to 8 form the header and 9 to 53 hold up to 45 targets.
     */
    private static final int REIHEN = 6;
    private static final int PLAETZE = REIHEN * 9;
    private static final int ERSTES_ZIEL = 9;

    /**
     * Header slot indices. Slots 1, 2, 6, 7 and 8 stay glass panes, and clicks on them only
     * resync.
     */
    private static final int KNOPF_SORTIERUNG = 0;
    private static final int KNOPF_ZURUECK = 3;
    private static final int KNOPF_INFO = 4;
    private static final int KNOPF_WEITER = 5;

    /** Wonach die Ziele geordnet werden. */
    public enum Sortierung {
        /**
         * Each order carries the translation key and item shown on the sort button.
         */
        ENTFERNUNG("teleporter.menue.sortierung.entfernung", Items.COMPASS),
        NAME("teleporter.menue.sortierung.name", Items.NAME_TAG),
        GRUPPE("teleporter.menue.sortierung.gruppe", Items.BUNDLE);

        final String beschriftung;
        final Item symbol;

        Sortierung(String beschriftung, Item symbol) {
            this.beschriftung = beschriftung;
            this.symbol = symbol;
        }

        /**
         * Cycles in declaration order. From GRUPPE, (2 + 1) % 3 = 0 wraps back to ENTFERNUNG.
         */
        Sortierung naechste() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /** Wer zuletzt wonach geschaut hat, merken wir uns für das nächste Öffnen. */
    private static final Map<UUID, Sortierung> LETZTE_SORTIERUNG = new HashMap<>();

    /**
     * The player this menu was built for. Distances, directions and the dimension check all use
     * this player, not the clicking player passed to clicked.
     */
    private final ServerPlayer spieler;
    private final BlockPos hier;
    private final SimpleContainer inhalt;
    /** Welches Ziel liegt auf welchem Platz? Nur die Ziele bekommen Slots, keine Deko. */
    private final Map<Integer, TeleporterListe.Punkt> belegung = new HashMap<>();
    /** Wo jede Seite anfängt (in der sortierten Liste); so springt „zurück" auf exakt dieselbe Ansicht. */
    private final List<Integer> seitenAnfaenge = new ArrayList<>(List.of(0));
    /**
     * Zero-based index into seitenAnfaenge. It is shown to the player as seite + 1.
     */
    private int seite = 0;
    /** Zweimal draufklicken statt einmal, denn weg ist weg. */
    private BlockPos loeschKandidat = null;
    /**
     * Read from LETZTE_SORTIERUNG in the constructor and written back only when the sort button is
     * clicked.
     */
    private Sortierung sortierung;
    /**
     * Set by fuellen when entries are left over after the current page. kopfzeile and the forward
     * button read it.
     */
    private boolean mehrSeiten = false;

    /** Öffnet die Liste eines Teleporters. */
    public static void oeffnen(ServerPlayer spieler, BlockPos hier) {
        // Calls aufraeumen on the server's list before the entry at hier is looked up for the
        // title.
        TeleporterListe.holen(spieler.level().getServer()).aufraeumen(spieler.level().getServer());
        TeleporterListe.Punkt eintrag = TeleporterListe.holen(spieler.level().getServer()).an(hier, spieler.level().dimension());
        // Falls back to the generic title when no entry is registered at this position in the
        // player's dimension.
        Component titel = eintrag == null
                ? Component.translatable("teleporter.menue.titel")
                : Component.translatable("teleporter.menue.titel.von", eintrag.kurzname());
        // The factory ignores its own player argument and builds the menu for the captured
        // spieler.
        spieler.openMenu(new SimpleMenuProvider(
                (fensterNummer, inventar, wer) -> new ZielMenue(fensterNummer, inventar, spieler, hier), titel));
    }

    private ZielMenue(int fensterNummer, Inventory inventar, ServerPlayer spieler, BlockPos hier) {
        // Creates the 54-slot container here so that the same instance is handed to ChestMenu and
        // kept in inhalt.
        this(fensterNummer, inventar, spieler, hier, new SimpleContainer(PLAETZE));
    }

    private ZielMenue(int fensterNummer, Inventory inventar, ServerPlayer spieler, BlockPos hier, SimpleContainer inhalt) {
        super(MenuType.GENERIC_9x6, fensterNummer, inventar, inhalt, REIHEN);
        this.spieler = spieler;
        this.hier = hier;
        this.inhalt = inhalt;
        // Must be set before fuellen, because ziele() switches on the sort order.
        this.sortierung = LETZTE_SORTIERUNG.getOrDefault(spieler.getUUID(), Sortierung.ENTFERNUNG);
        fuellen();
    }

    /** Alle anderen Teleporter, in der gerade gewählten Sortierung. */
    private List<TeleporterListe.Punkt> ziele() {
        // Reads the list fresh on every rebuild, so each page reflects the current registry.
        MinecraftServer server = spieler.level().getServer();
        List<TeleporterListe.Punkt> ziele = new ArrayList<>();
        for (TeleporterListe.Punkt punkt : TeleporterListe.holen(server).alle()) {
            // Skips only the teleporter in use. The same coordinates in another dimension stay in
            // the list.
            if (punkt.stelle().equals(hier) && punkt.welt().equals(spieler.level().dimension())) {
                continue;
            }
            ziele.add(punkt);
        }
        Comparator<TeleporterListe.Punkt> ordnung = switch (sortierung) {
            // Points in other dimensions get Double.MAX_VALUE, so they sort after all points in
            // the same world, and the stable sort keeps their list order among themselves.
            case ENTFERNUNG -> Comparator.comparingDouble(this::entfernung);
            // Compares lower-cased names, so "alpha" comes before "Beta".
            case NAME -> Comparator.comparing(p -> p.kurzname().toLowerCase());
            // Ungruppiertes ans Ende
            case GRUPPE -> Comparator.<TeleporterListe.Punkt>comparingInt(p -> p.gruppe().isEmpty() ? 1 : 0)
                    .thenComparing(p -> p.gruppe().toLowerCase())
                    .thenComparing(p -> p.kurzname().toLowerCase());
        };
        // Example for GRUPPE: groups "Bau", "" and "alt" come out as "alt", "Bau", then the
        // ungrouped point.
        ziele.sort(ordnung);
        return ziele;
    }

    private void fuellen() {
        // Clears the slots and the slot map together, so no stale target stays clickable.
        inhalt.clearContent();
        belegung.clear();
        List<TeleporterListe.Punkt> ziele = ziele();
        // With nothing to list, the header shows zero targets and a barrier sits in slot 31, the
        // middle of the fourth row.
        if (ziele.isEmpty()) {
            kopfzeile(0, 0);
            inhalt.setItem(31, beschriftet(Items.BARRIER,
                    Component.translatable("teleporter.menue.leer"),
                    List.of(Component.translatable("teleporter.menue.leer.1"),
                            Component.translatable("teleporter.menue.leer.2")), ChatFormatting.RED));
            return;
        }

        // Example: page 2 starts at index 90, but the list has shrunk to 85 entries, so the view
        // steps back to page 1, which starts at 45.
        while (seite > 0 && seitenAnfaenge.get(seite) >= ziele.size()) {
            seite--; // die letzte Seite ist leer geworden
        }
        // Keeps the starts up to the current page and drops the rest. The loop below appends the
        // next start again when one is needed.
        seitenAnfaenge.subList(seite + 1, seitenAnfaenge.size()).clear(); // spätere Anfänge sind womöglich veraltet
        int start = seitenAnfaenge.get(seite);
        String letzteGruppe = null;
        int nummer = start;
        // Slot and list index advance together. The loop stops when either the list or the 54
        // slots run out.
        for (int platz = ERSTES_ZIEL; nummer < ziele.size() && platz < PLAETZE; platz++, nummer++) {
            TeleporterListe.Punkt punkt = ziele.get(nummer);
            if (sortierung == Sortierung.GRUPPE && letzteGruppe != null && !punkt.gruppe().equals(letzteGruppe)) {
                // Example: a new group reaching slot 12 gives 12 / 9 = 1, plus 1, times 9, which
                // is slot 18, the start of the next row.
                platz = (platz / 9 + 1) * 9; // neue Gruppe, neue Reihe; passt's nicht mehr, kommt's auf die nächste Seite
                if (platz >= PLAETZE) {
                    // Breaks before the increments, so nummer still points at the entry that was
                    // not placed, and that entry becomes the next page's start.
                    break;
                }
            }
            inhalt.setItem(platz, zielfeld(punkt));
            belegung.put(platz, punkt);
            letzteGruppe = punkt.gruppe();
        }
        // Must be set before kopfzeile, which decides on the forward arrow and the page text from
        // it.
        mehrSeiten = nummer < ziele.size();
        if (mehrSeiten) {
            seitenAnfaenge.add(nummer);
        }
        kopfzeile(ziele.size(), nummer - start);
    }

    private void kopfzeile(int gesamt, int hierGezeigt) {
        // Fills all nine header slots with panes first, then overwrites the button slots.
        for (int i = 0; i < 9; i++) {
            inhalt.setItem(i, beschriftet(Items.GRAY_STAINED_GLASS_PANE, Component.literal(" "), List.of(), ChatFormatting.DARK_GRAY));
        }
        inhalt.setItem(KNOPF_SORTIERUNG, beschriftet(sortierung.symbol,
                Component.translatable(sortierung.beschriftung),
                List.of(Component.translatable("teleporter.menue.umschalten")), ChatFormatting.YELLOW));

        List<Component> hinweis = new ArrayList<>();
        // Shows the plain count only on a single page. Otherwise it adds the 1-based page number.
        hinweis.add(!mehrSeiten && seite <= 0
                ? Component.translatable("teleporter.menue.ziele", gesamt)
                : Component.translatable("teleporter.menue.ziele.seite", gesamt, seite + 1));
        hinweis.add(Component.empty());
        hinweis.add(Component.translatable("teleporter.menue.linksklick"));
        hinweis.add(Component.translatable("teleporter.menue.rechtsklick"));
        hinweis.add(Component.translatable("teleporter.menue.shiftklick"));
        hinweis.add(Component.empty());
        hinweis.add(Component.translatable("teleporter.menue.gruppen"));
        inhalt.setItem(KNOPF_INFO, beschriftet(Items.PAPER, Component.translatable("teleporter.menue.info"), hinweis, ChatFormatting.AQUA));

        // The back arrow appears from the second page on. Its lore shows the 1-based number of the
        // previous page, for example 2 when seite is 2.
        if (seite > 0) {
            inhalt.setItem(KNOPF_ZURUECK, beschriftet(Items.ARROW, Component.translatable("teleporter.menue.zurueck"),
                    List.of(Component.translatable("teleporter.menue.seite", seite)), ChatFormatting.WHITE));
        }
        // The forward lore shows seite + 2, the 1-based number of the next page.
        if (mehrSeiten) {
            inhalt.setItem(KNOPF_WEITER, beschriftet(Items.ARROW, Component.translatable("teleporter.menue.weiter"),
                    List.of(Component.translatable("teleporter.menue.seite", seite + 2)), ChatFormatting.WHITE));
        }
    }

    private ItemStack zielfeld(TeleporterListe.Punkt punkt) {
        // The target marked for deletion is matched by position only and shows as a red warning
        // barrier instead of its normal icon.
        if (punkt.stelle().equals(loeschKandidat)) {
            return beschriftet(Items.BARRIER, Component.translatable("teleporter.menue.loeschen.frage"), List.of(
                    Component.literal(punkt.name()),
                    Component.empty(),
                    Component.translatable("teleporter.menue.loeschen.nochmal"),
                    Component.translatable("teleporter.menue.loeschen.block.1"),
                    Component.translatable("teleporter.menue.loeschen.block.2"),
                    Component.empty(),
                    Component.translatable("teleporter.menue.loeschen.abbruch")), ChatFormatting.RED);
        }
        List<Component> zeilen = new ArrayList<>();
        String gruppe = punkt.gruppe();
        if (!gruppe.isEmpty()) {
            zeilen.add(Component.literal(gruppe));
        }
        // In the same dimension, shows the rounded distance and compass direction. Otherwise,
        // shows the dimension name.
        if (punkt.welt().equals(spieler.level().dimension())) {
            zeilen.add(Component.translatable("teleporter.menue.entfernung", Math.round(entfernung(punkt)), Component.translatable(richtung(punkt))));
        } else {
            zeilen.add(Component.translatable("teleporter.menue.inwelt", Component.translatable(weltName(punkt.welt().identifier().getPath()))));
        }
        zeilen.add(Component.literal(punkt.stelle().getX() + " / " + punkt.stelle().getY() + " / " + punkt.stelle().getZ()));
        if (punkt.diamanten() > 0) {
            // Draws one diamond sign per diamond the point holds.
            zeilen.add(Component.translatable("teleporter.menue.schutz", "◆".repeat(punkt.diamanten()), punkt.schutzWeite()));
        }
        zeilen.add(Component.empty());
        zeilen.add(Component.translatable("teleporter.menue.linksklick"));
        zeilen.add(Component.translatable("teleporter.menue.rechtsklick"));
        return beschriftet(punkt.symbolGegenstand(), Component.literal(punkt.kurzname()), zeilen, ChatFormatting.AQUA);
    }

    /** Entfernung zu einem anderen Ort in derselben Welt, sonst ganz groß. */
    private double entfernung(TeleporterListe.Punkt punkt) {
        if (!punkt.welt().equals(spieler.level().dimension())) {
            return Double.MAX_VALUE;
        }
        // Horizontal distance only, with Y ignored, measured from the player's current position
        // rather than from hier.
        return entfernung(punkt.stelle().getX() - spieler.getX(), punkt.stelle().getZ() - spieler.getZ());
    }

    private String richtung(TeleporterListe.Punkt punkt) {
        return richtung(punkt.stelle().getX() - spieler.getX(), punkt.stelle().getZ() - spieler.getZ());
    }

    static double entfernung(double dx, double dz) {
        // Example: dx 3 and dz 4 give 5.
        return Math.sqrt(dx * dx + dz * dz);
    }

    /** Die Kompassrichtung von hier dorthin, 8 Stück, grob über den Daumen gepeilt. */
    static String richtung(double dx, double dz) {
        // Within one block on both axes, the target counts as here.
        if (Math.abs(dx) < 1.0 && Math.abs(dz) < 1.0) {
            return "teleporter.richtung.hier";
        }
        // „Nord" ist bei uns minus Z, „Ost" ist plus X.
        double winkel = Math.toDegrees(Math.atan2(dx, -dz));
        if (winkel < 0.0) {
            winkel += 360.0;
        }
        String[] namen = {
                "nord", "nordost", "ost", "suedost", "sued", "suedwest", "west", "nordwest"
        };
        // The % 8 folds a rounded 8 back to north. Example: 350° / 45 ≈ 7.78, which rounds to 8,
        // and 8 % 8 = 0 gives "nord".
        return "teleporter.richtung." + namen[(int) Math.round(winkel / 45.0) % 8];
    }

    /**
     * Vanilla dimension paths become translation keys. Any other path is passed on unchanged as
     * the key, and Component.translatable shows a key without a translation as the key text
     * itself.
     */
    private static String weltName(String kennung) {
        return switch (kennung) {
            case "overworld", "the_nether", "the_end" -> "teleporter.welt." + kennung;
            default -> kennung; // Modwelten heißen, wie sie heißen
        };
    }

    /**
     * Copies each component before styling, so the caller's components keep their style. Italics
     * are switched off because vanilla shows custom names and lore in italics. Lore is always
     * gray, and only the name takes farbe.
     */
    private static ItemStack beschriftet(ItemLike art, Component name, List<Component> zeilen, ChatFormatting farbe) {
        ItemStack stapel = new ItemStack(art);
        stapel.set(DataComponents.CUSTOM_NAME, name.copy().withStyle(stil -> stil.withColor(farbe).withItalic(false)));
        List<Component> beschreibung = new ArrayList<>();
        for (Component zeile : zeilen) {
            beschreibung.add(zeile.copy().withStyle(stil -> stil.withColor(ChatFormatting.GRAY).withItalic(false)));
        }
        stapel.set(DataComponents.LORE, new ItemLore(beschreibung));
        return stapel;
    }

    @Override
    public void clicked(int platz, int knopf, ContainerInput eingabe, Player wer) {
        // Klicks außerhalb der Liste laufen wie gewohnt
        if (platz >= PLAETZE || platz < 0) {
            super.clicked(platz, knopf, eingabe, wer);
            return;
        }
        boolean schiebeKlick = eingabe == ContainerInput.QUICK_MOVE;
        // Right click means a pickup with button 1. Shift click arrives as QUICK_MOVE.
        boolean rechts = eingabe == ContainerInput.PICKUP && knopf == 1;

        // Header clicks never reach super, so the panes and buttons cannot be taken out.
        if (platz < ERSTES_ZIEL) {
            // Blätterleiste
            switch (platz) {
                case KNOPF_SORTIERUNG -> {
                    sortierung = sortierung.naechste();
                    LETZTE_SORTIERUNG.put(spieler.getUUID(), sortierung);
                    // Page starts depend on the order, so a new sort starts over at page 1 with a
                    // single start of 0.
                    seite = 0;
                    seitenAnfaenge.clear();
                    seitenAnfaenge.add(0);
                    loeschKandidat = null;
                    fuellen();
                }
                case KNOPF_ZURUECK -> {
                    if (seite > 0) {
                        seite--;
                        loeschKandidat = null;
                        fuellen();
                    }
                }
                case KNOPF_WEITER -> {
                    if (mehrSeiten) {
                        seite++;
                        loeschKandidat = null;
                        fuellen();
                    }
                }
                default -> {
                }
            }
            // Sends the rebuilt contents to the client and undoes any item the client moved in
            // advance.
            broadcastChanges();
            return;
        }

        TeleporterListe.Punkt ziel = belegung.get(platz);
        // Empty slots such as group gaps have no target. A click there only cancels a pending
        // delete.
        if (ziel == null) {
            if (loeschKandidat != null) {
                loeschKandidat = null;
                fuellen();
            }
            broadcastChanges();
            return;
        }
        MinecraftServer server = spieler.level().getServer();
        // belegung is a snapshot, so the registry is checked again before the entry is acted on.
        if (TeleporterListe.holen(server).an(ziel.stelle(), ziel.welt()) == null) {
            // Das Ziel gibt's nicht mehr (anderswo gelöscht); die Liste heilt sich selbst
            spieler.sendSystemMessage(Component.translatable("teleporter.meldung.weg", ziel.kurzname()).withStyle(ChatFormatting.RED), true);
            loeschKandidat = null;
            fuellen();
            broadcastChanges();
            return;
        }

        if (schiebeKlick) {
            loeschen(ziel);
        } else if (rechts) {
            // Closes this screen before the rename input is opened for the target, with hier
            // passed along.
            spieler.closeContainer();
            NamensEingabe.oeffnen(spieler, ziel.stelle(), ziel.welt(), hier);
        } else {
            // On left click, closes the menu and hands the target to Aufladung.anmelden.
            loeschKandidat = null;
            spieler.closeContainer();
            Aufladung.anmelden(spieler, ziel);
        }
        broadcastChanges();
    }

    private void loeschen(TeleporterListe.Punkt ziel) {
        // The first shift click only marks a target. A shift click on another target moves the
        // mark, and a second shift click on the same position deletes it.
        if (!ziel.stelle().equals(loeschKandidat)) {
            loeschKandidat = ziel.stelle();
            fuellen();
            return;
        }
        MinecraftServer server = spieler.level().getServer();
        // Removes the entry from the registry first. The block and signs are touched only when
        // their chunk is loaded.
        TeleporterListe.holen(server).austragen(ziel.stelle(), ziel.welt());
        ServerLevel welt = server.getLevel(ziel.welt());
        if (welt != null && welt.isLoaded(ziel.stelle())) {
            // Ziel weg, fertig, der Ziel-Block darf den Namen nimmer erben
            if (welt.getBlockEntity(ziel.stelle()) instanceof TeleporterBlockEntity block) {
                // Clears the name on the block entity at the deleted position.
                block.nameSetzen("");
            }
            Schilder.entfernen(welt, ziel.stelle());
        }
        loeschKandidat = null;
        spieler.sendSystemMessage(Component.translatable("teleporter.meldung.ausgetragen", ziel.name()).withStyle(ChatFormatting.YELLOW), true);
        fuellen();
    }

    @Override
    public ItemStack quickMoveStack(Player wer, int platz) {
        // Returns EMPTY, so shift clicks from the player's inventory move nothing into the list.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player wer) {
        // Keeps the menu open for as long as the player leaves it open, however far they move.
        return true;
    }
}
