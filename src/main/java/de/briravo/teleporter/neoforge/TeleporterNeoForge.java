/*
 * Registers the teleporter block, its item and its block entity type through NeoForge deferred
 * registers, and routes server tick, damage, server start and command registration events to
 * static handlers in Teleporter. The constructor first hands the three holders to Teleporter, then
 * attaches the registers to the mod bus, adds the item to the functional blocks creative tab, and
 * calls Teleporter.start last.
 */
package de.briravo.teleporter.neoforge;

import de.briravo.teleporter.Teleporter;
import de.briravo.teleporter.TeleporterBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Der Einstiegspunkt des Teleporter-Mods für NeoForge
 */
@Mod("teleporter")
public class TeleporterNeoForge {

  // Der Block, sein Gegenstand und sein Blockdatentyp werden registriert
  private static final DeferredRegister.Blocks BLOECKE = DeferredRegister.createBlocks("teleporter");
  private static final DeferredRegister.Items GEGENSTAENDE = DeferredRegister.createItems("teleporter");
  private static final DeferredRegister<BlockEntityType<?>> BLOCKDATEN = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "teleporter");

  /**
   * The factory receives the registry id and wraps it as a block ResourceKey, so the block is
   * built only when the registry event fires.
   */
  private static final DeferredBlock<Block> BLOCK = BLOECKE.register("teleporter", kennung -> Teleporter.neuerBlock(ResourceKey.create(Registries.BLOCK, kennung)));
  /**
   * BLOCK.get() runs inside the factory, so the block is resolved only when the item is created,
   * not while this class loads.
   */
  private static final DeferredItem<BlockItem> GEGENSTAND = GEGENSTAENDE.register("teleporter", kennung -> Teleporter.neuerGegenstand(BLOCK.get(), ResourceKey.create(Registries.ITEM, kennung)));
  private static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TeleporterBlockEntity>> BLOCKDATEN_TYP = BLOCKDATEN.register("teleporter", () -> Teleporter.neuerBlockdatenTyp(BLOCK.get()));

  /**
   * Im Konstruktor des Teleporter-Mods werden die Register und Ereignisprozeduren registriert
   *
   * @param bus Der Ereignisbus des Mods
   */
  public TeleporterNeoForge(final IEventBus bus) {
    // Shared code reaches the registered objects through these static fields, so they are set
    // before any listener can run.
    Teleporter.BLOCK = BLOCK;
    Teleporter.GEGENSTAND = GEGENSTAND;
    Teleporter.BLOCKDATEN_TYP = BLOCKDATEN_TYP;

    // Without attaching each register to the mod bus, none of the entries would ever be registered
    // and every get() would fail.
    BLOECKE.register(bus);
    GEGENSTAENDE.register(bus);
    BLOCKDATEN.register(bus);
    bus.addListener((BuildCreativeModeTabContentsEvent ereignis) -> {
      if (ereignis.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
        ereignis.accept(GEGENSTAND.get());
      }
    });
    // The Post variant runs the handler once after each server tick has finished.
    NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post ereignis) -> Teleporter.jedenTakt(ereignis.getServer()));
    // The Pre variant runs before the damage is applied to the entity.
    NeoForge.EVENT_BUS.addListener((LivingDamageEvent.Pre ereignis) -> Teleporter.beiSchaden(ereignis.getEntity(), ereignis.getSource()));
    NeoForge.EVENT_BUS.addListener((ServerStartedEvent ereignis) -> Teleporter.beiServerstart(ereignis.getServer()));
    NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent ereignis) -> Teleporter.befehle(ereignis.getDispatcher()));
    Teleporter.start();
  }

}
