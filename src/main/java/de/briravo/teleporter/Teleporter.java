package de.briravo.teleporter;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

import org.slf4j.Logger;

/**
 * Der Haupteinstieg des Moduls. Legt Block, Gegenstand und Blockdaten an und
 * reicht Takt, Schaden, Serverstart und Befehle an die zuständigen Teile weiter.
 */
public final class Teleporter {
    /** Der Merkname des Moduls. */
    public static final String MODID = "teleporter";

    /** Protokollausgaben in die servereigene Logdatei. */
    public static final Logger LOGGER = LogUtils.getLogger();

    /** Der Name des Teleporters in seiner Kennung. */
    public static final String NAME = "teleporter";

    /** Zugriff auf den registrierten Block. */
    public static Supplier<Block> BLOCK;

    /** Zugriff auf den registrierten Gegenstand. */
    public static Supplier<BlockItem> GEGENSTAND;

    /** Zugriff auf den registrierten Blockdaten-Typ. */
    public static Supplier<BlockEntityType<TeleporterBlockEntity>> BLOCKDATEN_TYP;

    /**
     * Only static members; no instances.
     */
    private Teleporter() {}

    /** Die Kennung des Teleporters. */
    public static Identifier kennung() {
        // Gives "teleporter:teleporter". Block and item share it, which does not clash because
        // they live in different registries.
        return Identifier.fromNamespaceAndPath(MODID, NAME);
    }

    /** Stellt den Block her. */
    public static Block neuerBlock(ResourceKey<Block> schluessel) {
        // Hardness 3, explosion resistance 1200. Pistons cannot move it, it glows at light 7 in
        // every state, and it drops only when mined with the right tool. The key given to setId
        // must be the one the block is registered under.
        return new TeleporterBlock(
                BlockBehaviour.Properties.of()
                        .setId(schluessel)
                        .mapColor(MapColor.COLOR_BLACK)
                        .strength(3.0F, 1200.0F)
                        .pushReaction(PushReaction.IMMOVEABLE)
                        .lightLevel(zustand -> 7)
                        .requiresCorrectToolForDrops());
    }

    /** Stellt den Gegenstand zum Block her. */
    public static BlockItem neuerGegenstand(Block block, ResourceKey<Item> schluessel) {
        // The item takes its translation key from the block.
        return new BlockItem(block, new Item.Properties()
                .setId(schluessel)
                .useBlockDescriptionPrefix());
    }

    /** Stellt den Blockdaten-Typ zum Block her. */
    public static BlockEntityType<TeleporterBlockEntity> neuerBlockdatenTyp(Block block) {
        // This type is valid only for the given block.
        return new BlockEntityType<>(
                TeleporterBlockEntity::new, Set.of(block));
    }

    /** Der Schlüssel des Blocks im Register der Blöcke. */
    public static ResourceKey<Block> blockSchluessel() {
        return ResourceKey.create(Registries.BLOCK, kennung());
    }

    /** Der Schlüssel des Gegenstands im Register der Gegenstände. */
    public static ResourceKey<Item> gegenstandSchluessel() {
        return ResourceKey.create(Registries.ITEM, kennung());
    }

    /** Meldet den Start im Protokoll. */
    public static void start() {
        LOGGER.info("Teleporter ready.");
    }

    /** Jeder Takt des Servers: Aufladung, Rückkehr, Schilder und Schutzbereich. */
    public static void jedenTakt(MinecraftServer server) {
        // All four run on every server tick, in this order.
        Aufladung.jedenTakt(server);
        Rueckkehr.jedenTakt(server);
        Schilder.jedenTakt(server);
        Schutzbereich.jedenTakt(server);
    }

    /** Reicht erlittenen Schaden an die Aufladung weiter. */
    public static void beiSchaden(LivingEntity opfer, DamageSource quelle) {
        Aufladung.beiSchaden(opfer, quelle);
    }

    /** Beim Serverstart wird die Karte angemeldet. */
    public static void beiServerstart(MinecraftServer server) {
        // BlueKarte is registered once per server start.
        BlueKarte.anmelden(server);
    }

    /** Trägt die Befehle des Moduls ein. */
    public static void befehle(CommandDispatcher<CommandSourceStack> verteiler) {
        Befehle.eintragen(verteiler);
    }
}
