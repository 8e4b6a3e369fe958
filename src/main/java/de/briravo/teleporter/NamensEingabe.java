package de.briravo.teleporter;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Der Amboss zum Benennen eines Teleporters: das Feld ist mit dem bisherigen Namen vorausgefuellt,
 * die Eingabe traegt den Namen in die Liste ein und zieht beim Schliessen das Schild nach.
 */
public class NamensEingabe extends AnvilMenu {

    /**
     * Position and dimension of the teleporter being named; they stay fixed for the life of this
     * menu.
     */
    private final BlockPos stelle;
    private final ResourceKey<Level> welt;
    /** wo das Zielmenue nach dem Benennen wieder geoeffnet wird (null: gar nicht); die Vormerkung sitzt in Rueckkehr */
    private final BlockPos zurueckZu;
    /**
     * Set only after an accepted name; removed() updates the sign only when it is true.
     */
    private boolean umbenannt = false;

    /** Benennen des Teleporters an dieser Stelle in der Welt des Spielers, ohne Rueckkehr ins Zielmenue */
    public static void oeffnen(ServerPlayer spieler, BlockPos stelle) {
        oeffnen(spieler, stelle, spieler.level().dimension(), null);
    }

    /** Vorgabe ist der Name aus der Liste, sonst der des Blocks an der Stelle */
    public static void oeffnen(ServerPlayer spieler, BlockPos stelle, ResourceKey<Level> welt, BlockPos zurueckZu) {
        TeleporterListe.Punkt eintrag = TeleporterListe.holen(spieler.level().getServer()).an(stelle, welt);
        String bisher = eintrag != null ? eintrag.name() : "";
        // An empty list name also falls back to the block entity, so a station the list knows
        // without a name still shows its block's name.
        if (bisher.isEmpty()) {
            BlockEntity daten = spieler.level().getBlockEntity(stelle);
            if (daten instanceof TeleporterBlockEntity teleporter) {
                bisher = teleporter.name();
            }
        }
        // Effectively final copy, because the lambda cannot capture bisher, which is reassigned
        // above.
        String vorgabe = bisher;
        spieler.openMenu(new SimpleMenuProvider((fensterNummer, inventar, wer) ->
                new NamensEingabe(fensterNummer, inventar, stelle, welt, vorgabe, zurueckZu),
                Component.translatable("teleporter.menue.benennen")));
    }

    private NamensEingabe(int fensterNummer, Inventory inventar, BlockPos stelle, ResourceKey<Level> welt,
            String vorgabe, BlockPos zurueckZu) {
        // Not tied to any anvil block; stillValid below always returns true, so the menu never
        // closes on its own.
        super(fensterNummer, inventar, ContainerLevelAccess.NULL);
        this.stelle = stelle;
        this.welt = welt;
        this.zurueckZu = zurueckZu;
        // Platzhalter im Eingang; ein bekannter Name steht schon darauf
        ItemStack platzhalter = new ItemStack(Teleporter.GEGENSTAND.get());
        if (!vorgabe.isEmpty()) {
            platzhalter.set(DataComponents.CUSTOM_NAME,
                    Component.literal(vorgabe).withStyle(stil -> stil.withItalic(false)));
        }
        this.inputSlots.setItem(0, platzhalter);
        // Sends the pre-filled input slot right away, so the client shows the old name in the text
        // field.
        broadcastChanges();
    }

    /**
     * Uebernimmt die Eingabe als Namen: leere Namen gelten nicht, gleiche Namen werden nur gemeldet.
     */
    @Override
    public boolean setItemName(String eingabe) {
        // Strip first, then cut to 32, so a 40-character entry keeps only its first 32 characters
        // after outer spaces are removed.
        String name = eingabe == null ? "" : eingabe.strip();
        if (name.length() > 32) { // hoechstens 32 Zeichen
            name = name.substring(0, 32);
        }
        if (name.isEmpty()) {
            // Blank input leaves both the list and the block untouched.
            return false;
        }
        if (!(player instanceof ServerPlayer serverSpieler)) {
            // Only the server side writes the name; the client copy of the menu always refuses
            // here.
            return false;
        }
        MinecraftServer server = serverSpieler.level().getServer();
        TeleporterListe liste = TeleporterListe.holen(server);
        // einen anderen Teleporter mit gleichem Namen vor dem Eintragen suchen
        TeleporterListe.Punkt zwilling = liste.namensZwilling(name, stelle, welt);
        liste.eintragen(name, stelle, welt);
        ServerLevel zielWelt = server.getLevel(welt);
        // An unloaded block keeps its old name; only the list entry changes.
        if (zielWelt != null && zielWelt.isLoaded(stelle)) {
            // der geladene Block bekommt den Namen gleich mit
            if (zielWelt.getBlockEntity(stelle) instanceof TeleporterBlockEntity teleporter) {
                teleporter.nameSetzen(name);
            }
        }
        if (zwilling != null) {
            // keine Weigerung: gleiche Namen sind erlaubt, nur verwechselbar
            serverSpieler.sendSystemMessage(Component.translatable("teleporter.meldung.doppelt", name,
                    zwilling.stelle().getX(), zwilling.stelle().getY(), zwilling.stelle().getZ())
                .withStyle(ChatFormatting.GOLD), false);
        }
        // The second argument true shows this confirmation above the hotbar instead of in chat.
        serverSpieler.sendSystemMessage(
            Component.translatable("teleporter.meldung.umbenannt", name).withStyle(ChatFormatting.AQUA), true);
        umbenannt = true;
        return true;
    }

    // Die Amboss-Plaetze 0 bis 2 sind gesperrt, Shift-Klick bewegt nichts.
    @Override
    public void clicked(int platz, int knopf, ContainerInput eingabe, Player wer) {
        // Slots 0 to 2 are the anvil's input, addition and result; the player's inventory starts
        // at 3.
        if (platz >= 3) { // das eigene Inventar bleibt bedienbar
            super.clicked(platz, knopf, eingabe, wer);
        }
        // Also runs for refused clicks, so a move the client already showed is reverted.
        broadcastChanges(); // Anzeige beim Client wieder angleichen
    }

    @Override
    public ItemStack quickMoveStack(Player spieler, int platz) {
        return ItemStack.EMPTY;
    }

    @Override
    public void removed(Player spieler) {
        // Must run before super.removed, which would otherwise return the placeholder to the
        // player.
        inputSlots.clearContent(); // der Platzhalter geht nicht ins Inventar zurueck
        super.removed(spieler);
        if (umbenannt && spieler instanceof ServerPlayer serverSpieler) {
            // das Schild mit dem neuen Kurznamen nachziehen
            MinecraftServer server = serverSpieler.level().getServer();
            ServerLevel zielWelt = server.getLevel(welt);
            TeleporterListe.Punkt eintrag = TeleporterListe.holen(server).an(stelle, welt);
            // The sign shows the list's short name, not the text just typed; with no list entry
            // the sign stays as it is.
            if (zielWelt != null && eintrag != null) {
                Schilder.setzen(zielWelt, stelle, eintrag.kurzname());
            }
            // danach das Zielmenue wieder oeffnen
            if (zurueckZu != null) {
                // The menu is not reopened from inside removed() but on the next tick through
                // Rueckkehr.
                Rueckkehr.vormerken(serverSpieler, zurueckZu);
            }
        }
    }

    @Override
    public boolean stillValid(Player spieler) {
        return true;
    }
}
