/*
 * Runs a teleporter block whose entries live in the overworld-wide TeleporterListe, keyed by block
 * position plus dimension. Placing the block, or using an unregistered one, opens the naming
 * input. Using a registered one with an empty hand opens the target menu. Sneaking with an item
 * sets the block's symbol, and a diamond without sneaking adds a gift that widens the protected
 * area. Breaking the block returns its diamonds and deletes the entry. springen checks the target,
 * then moves the player, or the player's vehicle, and the companions collected at the start, with
 * sound and particles at both ends.
 */
package de.briravo.teleporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Der Teleporter-Block: öffnet sein Ziel-Menü und springt zum gewählten Ziel. */
public class TeleporterBlock extends BaseEntityBlock {

    /** Begleiter, die innerhalb dieses Umkreises um den Springer mitreisen. */
    private static final double BEGLEITER_UMKREIS = 6.0;

    public TeleporterBlock(BlockBehaviour.Properties eigenschaften) {
        super(eigenschaften);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos stelle, BlockState zustand) {
        return new TeleporterBlockEntity(stelle, zustand);
    }

    /** Bereits beim Aufstellen: Namensfeld öffnen. */
    @Override
    public void setPlacedBy(Level welt, BlockPos stelle, BlockState zustand,
                            LivingEntity wer, ItemStack gegenstand) {
        super.setPlacedBy(welt, stelle, zustand, wer, gegenstand);
        // The naming input opens only on the server and only when a player placed the block, not a
        // dispenser or another entity.
        if (!welt.isClientSide() && wer instanceof ServerPlayer spieler) {
            NamensEingabe.oeffnen(spieler, stelle);
        }
    }

    /** Hat dieser Block schon einen Eintrag? */
    private static boolean bekannt(Level welt, BlockPos stelle) {
        // A level without a server, such as a client level, has no list, so the block counts as
        // unknown there.
        if (welt.getServer() == null) return false;
        return TeleporterListe.holen(welt.getServer()).an(stelle, welt.dimension()) != null;
    }

    /** Ohne Hand-Gegenstand: erstbenannt → Ziel-Menü, sonst → Namensfeld. */
    @Override
    protected InteractionResult useWithoutItem(BlockState zustand, Level welt, BlockPos stelle,
                                               Player spieler, BlockHitResult treffer) {
        // The client only reports success; every list change and menu is handled on the server.
        if (welt.isClientSide()) return InteractionResult.SUCCESS;
        if (spieler instanceof ServerPlayer serverSpieler) {
            // An unnamed block always asks for a name first, so the target menu never opens for a
            // block without an entry.
            if (!bekannt(welt, stelle)) {
                NamensEingabe.oeffnen(serverSpieler, stelle);
                return InteractionResult.SUCCESS;
            }
            ZielMenue.oeffnen(serverSpieler, stelle);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /**
     * Mit Gegenstand in der Hand:
     *  - Diamant ohne Sneaken → Gabe einlegen.
     *  - Sneaken + beliebiger Gegenstand → wird als Symbol des Teleporters gesetzt.
     *  - Sneaken + der Teleporter-Gegenstand selbst → Symbol zurücksetzen.
     *  - sonst → weiter wie mit leerer Hand.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack gegenstand, BlockState zustand, Level welt,
                                          BlockPos stelle, Player spieler, InteractionHand hand,
                                          BlockHitResult treffer) {
        // Diamonds are checked before the sneak branch, so a diamond becomes a symbol only while
        // sneaking.
        if (!spieler.isShiftKeyDown() && gegenstand.is(Items.DIAMOND)) {
            return diamantEinlegen(gegenstand, welt, stelle, spieler);
        }
        // TRY_WITH_EMPTY_HAND hands the click on to useWithoutItem, so a plain click with any
        // non-diamond item behaves like an empty hand.
        if (!spieler.isShiftKeyDown() || gegenstand.isEmpty()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (welt.isClientSide()) return InteractionResult.SUCCESS;
        if (spieler instanceof ServerPlayer serverSpieler) {
            // A symbol needs an existing entry, so an unnamed block only gets the red hint.
            if (!bekannt(welt, stelle)) {
                serverSpieler.sendSystemMessage(
                        Component.translatable("teleporter.meldung.erstbenennen")
                                .withStyle(ChatFormatting.RED), true);
                return InteractionResult.SUCCESS;
            }
            // Holding the teleporter item itself means reset: null is passed, which symbolSetzen
            // stores as an empty identifier.
            boolean zuruecksetzen = gegenstand.is(Teleporter.GEGENSTAND.get());
            TeleporterListe.holen(welt.getServer()).symbolSetzen(stelle, welt.dimension(),
                    zuruecksetzen ? null : gegenstand.getItem());
            // Klang verrät, ob ein Symbol gesetzt oder zurückgesetzt wurde
            welt.playSound(null, stelle, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS,
                    0.7f, zuruecksetzen ? 1.0f : 1.4f);
            if (zuruecksetzen) {
                serverSpieler.sendSystemMessage(
                        Component.translatable("teleporter.meldung.symbol.zurueck")
                                .withStyle(ChatFormatting.AQUA), true);
            } else {
                serverSpieler.sendSystemMessage(
                        Component.translatable("teleporter.meldung.symbol.gesetzt")
                                .withStyle(ChatFormatting.AQUA)
                                .append(gegenstand.getHoverName()), true);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** Diamant einlegen: bis zu {@link TeleporterListe#HOECHSTE_GABE} Gaben, jede vergrößert
     * den Schutzbereich sofort. */
    private static InteractionResult diamantEinlegen(ItemStack gegenstand, Level welt,
                                                     BlockPos stelle, Player spieler) {
        if (welt.isClientSide()) return InteractionResult.SUCCESS;
        if (spieler instanceof ServerPlayer serverSpieler) {
            // Diamonds are refused before naming, because diamantEinlegen would find no entry.
            if (!bekannt(welt, stelle)) {
                serverSpieler.sendSystemMessage(
                        Component.translatable("teleporter.meldung.erstbenennen")
                                .withStyle(ChatFormatting.RED), true);
                return InteractionResult.SUCCESS;
            }
            TeleporterListe liste = TeleporterListe.holen(welt.getServer());
            int neu = liste.diamantEinlegen(stelle, welt.dimension());
            // The entry was confirmed just above, so -1 here means the block already holds
            // HOECHSTE_GABE gifts; the diamond is then kept.
            if (neu < 0) {
                serverSpieler.sendSystemMessage(
                        Component.translatable("teleporter.meldung.diamant.voll",
                                TeleporterListe.HOECHSTE_GABE)
                                .withStyle(ChatFormatting.GOLD), true);
                return InteractionResult.SUCCESS;
            }
            // Creative players keep their diamond.
            if (!spieler.getAbilities().instabuild) gegenstand.shrink(1);
            // Radius is 16 blocks per gift, matching Punkt.schutzWeite. Example: neu = 2 gives
            // weite 32, weite/16 = 2 chunks each way, so chunks = (2·2+1)² = 25; neu = 3 gives 48
            // blocks and 49 chunks.
            int weite = neu * 16;
            int chunks = (2 * (weite / 16) + 1) * (2 * (weite / 16) + 1);
            welt.playSound(null, stelle, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS,
                    0.7f, 1.0f + neu * 0.15f);
            if (welt instanceof ServerLevel serverWelt) {
                serverWelt.sendParticles(ParticleTypes.END_ROD,
                        stelle.getX() + 0.5, stelle.getY() + 1.2, stelle.getZ() + 0.5,
                        30, 0.4, 0.4, 0.4, 0.03);
                // Schutzbereich.pflegen runs right away, so the larger area applies without
                // waiting.
                Schutzbereich.pflegen(serverWelt.getServer());
            }
            // true sends the status line to the action bar; the explanation below goes to chat
            // (false).
            serverSpieler.sendSystemMessage(
                    Component.translatable("teleporter.meldung.diamant.stand", neu,
                            TeleporterListe.HOECHSTE_GABE, weite, chunks)
                            .withStyle(ChatFormatting.AQUA), true);
            serverSpieler.sendSystemMessage(
                    Component.translatable("teleporter.meldung.diamant.erklaerung")
                            .withStyle(ChatFormatting.GRAY), false);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** Abgebaut: eingelegte Gaben als Diamanten zurückgeben und den Eintrag austragen. */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState zustand, ServerLevel welt,
                                               BlockPos stelle, boolean bewegt) {
        // The entry is read before austragen removes it, otherwise the stored diamond count would
        // be lost.
        TeleporterListe liste = TeleporterListe.holen(welt.getServer());
        TeleporterListe.Punkt punkt = liste.an(stelle, welt.dimension());
        // One stack holds all inserted diamonds, at most HOECHSTE_GABE.
        if (punkt != null && punkt.diamanten() > 0) {
            Block.popResource(welt, stelle,
                    new ItemStack(Items.DIAMOND, punkt.diamanten()));
        }
        // Removal also runs when no entry exists; austragen then changes nothing.
        liste.austragen(stelle, welt.dimension());
        Schilder.entfernen(welt, stelle);          // Beschriftung entfällt mit dem Block
        Schutzbereich.pflegen(welt.getServer());   // sein Beitrag fällt mit ihm weg
        // The base behaviour runs last, after the list, signs and protection are updated.
        super.affectNeighborsAfterRemoval(zustand, welt, stelle, bewegt);
    }

    /** Ein aufsteigendes Partikel, etwa jedes dritte Mal. */
    @Override
    public void animateTick(BlockState zustand, Level welt, BlockPos stelle, RandomSource zufall) {
        // nextInt(3) yields 0, 1 or 2, so a particle appears on about one tick in three.
        if (zufall.nextInt(3) != 0) return;
        // The horizontal offset is (r − 0.5)·0.6, so within ±0.3 of the block centre, just above
        // the top face.
        welt.addParticle(ParticleTypes.PORTAL,
                stelle.getX() + 0.5 + (zufall.nextDouble() - 0.5) * 0.6,
                stelle.getY() + 1.0,
                stelle.getZ() + 0.5 + (zufall.nextDouble() - 0.5) * 0.6,
                0, 0.02, 0);
    }

    /** Sind die zwei Blöcke über der Landestelle frei von erstickenden Blöcken und Lava? */
    static boolean freiZumLanden(ServerLevel welt, BlockPos stelle) {
        // Heights 1 and 2 are the two blocks the player occupies when landing on top of the
        // teleporter.
        for (int hoehe = 1; hoehe <= 2; hoehe++) {
            BlockPos pruefen = stelle.above(hoehe);
            BlockState zustand = welt.getBlockState(pruefen);
            if (zustand.isSuffocating(welt, pruefen)) return false;
            // Both still and flowing lava block a landing.
            if (zustand.getFluidState().is(Fluids.LAVA)
                    || zustand.getFluidState().is(Fluids.FLOWING_LAVA)) {
                return false;
            }
        }
        return true;
    }

    /** Wer reist mit: vom Spieler angeleinte Wesen und eigene, nicht sitzende gezähmte Tiere
     * im Umkreis. */
    private static List<Entity> begleiter(ServerPlayer spieler) {
        // The player's box grows by 6 blocks on every side.
        AABB umkreis = spieler.getBoundingBox().inflate(BEGLEITER_UMKREIS);
        List<Entity> mit = new ArrayList<>();
        // getEntities leaves out the player passed as the first argument.
        for (Entity wesen : spieler.level().getEntities(spieler, umkreis, e -> true)) {
            // Other players never travel along, whatever their state.
            if (wesen instanceof Player || wesen.isPassenger()) continue;   // Mitfahrer reisen mit ihrem Fahrzeug
            boolean angeleint = wesen instanceof Leashable leine && leine.getLeashHolder() == spieler;
            boolean eigenesTier = wesen instanceof TamableAnimal tier
                    && tier.isTame() && tier.getOwner() == spieler && !tier.isOrderedToSit();
            if (angeleint || eigenesTier) mit.add(wesen);
        }
        return mit;
    }

    /** Springt zum Teleporter an stelle und meldet das Ergebnis in der Aktionsleiste.
     * true = angekommen. */
    public static boolean springen(ServerPlayer spieler, ServerLevel ziel, BlockPos stelle) {
        // If the block is gone, its entry is removed so the target disappears from the list, and
        // the jump fails.
        if (!(ziel.getBlockState(stelle).getBlock() instanceof TeleporterBlock)) {
            TeleporterListe.holen(ziel.getServer()).austragen(stelle, ziel.dimension());
            spieler.sendSystemMessage(Component.translatable("teleporter.meldung.blockweg")
                    .withStyle(ChatFormatting.RED), true);
            return false;
        }
        if (!freiZumLanden(ziel, stelle)) {
            spieler.sendSystemMessage(Component.translatable("teleporter.meldung.verbaut")
                    .withStyle(ChatFormatting.RED), true);
            return false;
        }

        // The start level is kept because spieler.level() returns the target level after a jump
        // across dimensions.
        ServerLevel vorher = spieler.level();
        vorher.playSound(null, spieler.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.BLOCKS, 0.6f, 1.2f);

        // x and z are the block centre; y + 1 is the top face of the teleporter.
        double x = stelle.getX() + 0.5;
        double y = stelle.getY() + 1.0;          // landet auf dem Teleporter
        double z = stelle.getZ() + 0.5;

        // Mitreisende finden, solange wir noch am Start stehen.
        List<Entity> mitreisende = begleiter(spieler);
        // The start position is captured before moving, for the departure particles.
        Vec3 start = spieler.position();

        // Sitzt der Spieler in einem Fahrzeug, reist das Fahrzeug samt Reitern.
        Entity fahrzeug = spieler.getRootVehicle();
        // getRootVehicle returns the player itself when not riding. Otherwise the bottom vehicle
        // is moved, taking the player's facing.
        if (fahrzeug != spieler) {
            fahrzeug.teleport(new TeleportTransition(ziel, new Vec3(x, y, z), Vec3.ZERO,
                    spieler.getYRot(), spieler.getXRot(), TeleportTransition.DO_NOTHING));
        } else if (ziel == vorher) {
            // Within the same level a plain position change is enough.
            spieler.teleportTo(x, y, z);
        } else {
            // ohne relative Anteile: absolute Zielposition
            spieler.teleportTo(ziel, x, y, z, Set.of(),
                    spieler.getYRot(), spieler.getXRot(), true);
        }
        // Companions were gathered at the start and now follow to the landing point.
        nachziehen(spieler, mitreisende, ziel, x, y, z);

        // Clears fall distance built up before the jump, so it is not applied on landing.
        spieler.resetFallDistance();

        // Partikel am Start und am Ziel.
        vorher.sendParticles(ParticleTypes.PORTAL,
                start.x, start.y + 1.0, start.z, 40, 0.4, 0.8, 0.4, 0.1);
        // Particles appear one block above the landing point, around the arriving player.
        ziel.sendParticles(ParticleTypes.PORTAL, x, y + 1.0, z, 40, 0.4, 0.8, 0.4, 0.1);
        ziel.playSound(null, stelle, SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.BLOCKS, 0.6f, 1.0f);

        spieler.sendSystemMessage(Component.translatable("teleporter.meldung.angekommen")
                .withStyle(ChatFormatting.AQUA), true);
        return true;
    }

    /** Begleiter folgen dem Spieler, leicht gestreut; angeleinte bleiben am Spieler angeleint. */
    private static void nachziehen(ServerPlayer spieler, List<Entity> mitreisende,
                                   ServerLevel ziel, double x, double y, double z) {
        for (Entity wesen : mitreisende) {
            // The leash state is read before teleporting, so it can be restored on the entity that
            // arrives.
            boolean warAngeleint = wesen instanceof Leashable leine
                    && leine.getLeashHolder() == spieler;
            // kleine Streuung: gestapelt wäre keinem geholfen
            double streuungX = (ziel.getRandom().nextDouble() - 0.5) * 2.0;
            double streuungZ = (ziel.getRandom().nextDouble() - 0.5) * 2.0;
            // teleport may return a different entity object, for example after a change of
            // dimension; the result is used from here on.
            Entity danach = wesen.teleport(new TeleportTransition(ziel,
                    new Vec3(x + streuungX, y, z + streuungZ), Vec3.ZERO,
                    wesen.getYRot(), wesen.getXRot(), TeleportTransition.DO_NOTHING));
            // A leashed companion is tied to the player again; a null result fails the instanceof
            // check and is skipped.
            if (warAngeleint && danach instanceof Leashable leine) {
                leine.setLeashedTo(spieler, true);
            }
        }
    }
}
