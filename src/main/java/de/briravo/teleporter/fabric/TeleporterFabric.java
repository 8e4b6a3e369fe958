/*
 * Registers the teleporter block, its item and its block entity type with the game registries,
 * then hands them to the shared Teleporter class as suppliers and connects server tick, damage,
 * startup and command events to its handlers. Teleporter.start runs only after all of this is in
 * place.
 */
package de.briravo.teleporter.fabric;

import de.briravo.teleporter.Teleporter;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;

public class TeleporterFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // The block is registered first because the item and the block entity type on the next
        // lines are both built from it.
        var block = Registry.register(BuiltInRegistries.BLOCK, Teleporter.blockSchluessel(), Teleporter.neuerBlock(Teleporter.blockSchluessel()));
        var gegenstand = Registry.register(BuiltInRegistries.ITEM, Teleporter.gegenstandSchluessel(), Teleporter.neuerGegenstand(block, Teleporter.gegenstandSchluessel()));
        var typ = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Teleporter.kennung(), Teleporter.neuerBlockdatenTyp(block));

        // Each supplier returns the instance captured here, so shared code gets these objects only
        // after onInitialize has run.
        Teleporter.BLOCK = () -> block;
        Teleporter.GEGENSTAND = () -> gegenstand;
        Teleporter.BLOCKDATEN_TYP = () -> typ;

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(eintraege ->
                eintraege.accept(gegenstand));

        ServerTickEvents.END_SERVER_TICK.register(Teleporter::jedenTakt);
        // Only the victim and the damage source are passed on; the damage amounts and the blocked
        // flag are dropped.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((opfer, quelle, vorher, genommen, abgewehrt) ->
                Teleporter.beiSchaden(opfer, quelle));
        ServerLifecycleEvents.SERVER_STARTED.register(Teleporter::beiServerstart);
        // Only the dispatcher is passed on; the build context and the environment are ignored.
        CommandRegistrationCallback.EVENT.register((verteiler, kontext, umgebung) ->
                Teleporter.befehle(verteiler));

        Teleporter.start();
    }
}
