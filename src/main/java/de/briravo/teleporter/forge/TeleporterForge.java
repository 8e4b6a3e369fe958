/*
 * Forge entry point for the teleporter mod: it declares deferred registries for one block, its
 * item and its block-entity type, then publishes their handles to the shared Teleporter class. The
 * constructor first copies the handles into Teleporter, then attaches the registries to the mod
 * bus so the entries get created, and finally routes Forge events to Teleporter's static hooks
 * before calling its start method.
 */
package de.briravo.teleporter.forge;

import de.briravo.teleporter.Teleporter;
import de.briravo.teleporter.TeleporterBlockEntity;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("teleporter")
public final class TeleporterForge
{
   /**
    * All three registries share the "teleporter" namespace and create nothing until they are
    * registered on the mod bus in the constructor.
    */
   private static final DeferredRegister<Block> BLOECKE = DeferredRegister.create(
         ForgeRegistries.BLOCKS, "teleporter");
   private static final DeferredRegister<Item> GEGENSTAENDE = DeferredRegister.create(
         ForgeRegistries.ITEMS, "teleporter");
   private static final DeferredRegister<BlockEntityType<?>> BLOCKDATEN = DeferredRegister.create(
         ForgeRegistries.BLOCK_ENTITY_TYPES, "teleporter");

   private static final RegistryObject<Block> BLOCK = BLOECKE.register(
         "teleporter", () -> Teleporter.neuerBlock(BLOECKE.key("teleporter")));
   /**
    * The suppliers call BLOCK.get() only when their registry runs, not when the class loads.
    */
   private static final RegistryObject<BlockItem> GEGENSTAND = GEGENSTAENDE.register(
         "teleporter", () -> Teleporter.neuerGegenstand(BLOCK.get(), GEGENSTAENDE.key("teleporter")));
   private static final RegistryObject<BlockEntityType<TeleporterBlockEntity>> BLOCKDATEN_TYP = BLOCKDATEN.register(
         "teleporter", () -> Teleporter.neuerBlockdatenTyp(BLOCK.get()));

   public TeleporterForge(final FMLJavaModLoadingContext kontext)
   {
      // These handles are stored before any listener is attached, so every hook and start() can
      // reach them.
      Teleporter.BLOCK = BLOCK;
      Teleporter.GEGENSTAND = GEGENSTAND;
      Teleporter.BLOCKDATEN_TYP = BLOCKDATEN_TYP;

      final var busse = kontext.getModBusGroup();
      BLOECKE.register(busse);
      GEGENSTAENDE.register(busse);
      BLOCKDATEN.register(busse);

      BuildCreativeModeTabContentsEvent.BUS.addListener(ereignis -> {
         // Only the functional blocks tab receives the item; other tabs ignore the event.
         if(ereignis.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS)
            ereignis.accept(GEGENSTAND.get());
      });
      // Runs once per server tick, in the post phase after the tick's own work.
      TickEvent.ServerTickEvent.Post.BUS.addListener(ereignis -> Teleporter.jedenTakt(ereignis.server()));
      LivingDamageEvent.BUS.addListener(ereignis -> Teleporter.beiSchaden(
            ereignis.getEntity(), ereignis.getSource()));
      ServerStartedEvent.BUS.addListener(ereignis -> Teleporter.beiServerstart(ereignis.getServer()));
      RegisterCommandsEvent.BUS.addListener(ereignis -> Teleporter.befehle(ereignis.getDispatcher()));

      Teleporter.start();
   }
}
