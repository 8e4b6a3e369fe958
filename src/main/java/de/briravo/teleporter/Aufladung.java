package de.briravo.teleporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Die drei Sekunden lange Aufladung vor jeder Reise und die Kampfsperre dazu. */
public final class Aufladung {

    /**
     * 60 server ticks, which is three seconds at 20 ticks per second. Both the progress bar and
     * the chime pitch divide by it.
     */
    private static final int DAUER = 60;
    /**
     * In blocks, measured in a straight line from the start point, height included. weggelaufen
     * compares the square of it.
     */
    private static final double ERLAUBTE_ENTFERNUNG = 2.0;
    /** So viele Ticks nach einem Treffer darf man nicht reisen. */
    private static final int KAMPFSPERRE = 160;

    /** Eine laufende Reise: wer, wohin, von wo aus - und die restlichen Ticks als veränderbare Zelle. */
    private record Vorgang(ServerPlayer spieler, TeleporterListe.Punkt ziel,
                           double startX, double startY, double startZ, int[] rest) {}

    /**
     * Holds at most one entry per player, because anmelden removes an older one before adding.
     */
    private static final List<Vorgang> laufende = new ArrayList<>();
    private static final Map<UUID, Long> letzterTreffer = new HashMap<>();

    private Aufladung() {}

    /**
     * Remaining lock in ticks, 0 if never hit. Example: hit at tick 1000, now tick 1100, gives 160
     * - 100 = 60.
     */
    private static long sperreRest(ServerPlayer spieler) {
        Long wann = letzterTreffer.get(spieler.getUUID());
        if (wann == null) {
            return 0;
        }
        long vergangen = spieler.level().getServer().getTickCount() - wann;
        return vergangen < 0 ? 0 : Math.max(0, KAMPFSPERRE - vergangen); // ein neuer Server zählt von vorn
    }

    /**
     * Wird ein Spieler von einem Wesen getroffen, startet die Kampfsperre und seine laufende
     * Reise bricht ab. {@code quelle.getEntity() == null} (etwa Sturz oder Feuer) zählt nicht.
     */
    public static void beiSchaden(LivingEntity opfer, DamageSource quelle) {
        if (quelle.getEntity() == null || !(opfer instanceof ServerPlayer spieler)) {
            return;
        }
        letzterTreffer.put(spieler.getUUID(), (long) spieler.level().getServer().getTickCount());
        // Compared by identity. The message only goes out when a running charge was really
        // dropped.
        if (laufende.removeIf(v -> v.spieler() == spieler)) {
            spieler.sendSystemMessage(Component.translatable("teleporter.meldung.kampf.abbruch").withStyle(ChatFormatting.RED), true);
        }
    }

    /**
     * Refuses during the combat lock, or when the loaded landing block is not free. Otherwise it
     * starts the charge afresh from where the player stands now. An unloaded chunk or an unknown
     * world passes here; the world is looked up again at the jump.
     */
    public static void anmelden(ServerPlayer spieler, TeleporterListe.Punkt ziel) {
        long rest = sperreRest(spieler);
        if (rest > 0) {
            // Integer division plus one, so a remainder never shows as 0 seconds. Example: 45
            // ticks gives 45 / 20 + 1 = 3.
            spieler.sendSystemMessage(Component.translatable("teleporter.meldung.kampf.sperre", rest / 20 + 1).withStyle(ChatFormatting.RED), true);
            abschlagTon(spieler);
            return;
        }

        // Ist die Landestelle verbaut? Geprüft wird nur, wenn der Zielchunk geladen ist.
        ServerLevel zielWelt = spieler.level().getServer().getLevel(ziel.welt());
        if (zielWelt != null && zielWelt.isLoaded(ziel.stelle())
                && !TeleporterBlock.freiZumLanden(zielWelt, ziel.stelle())) {
            spieler.sendSystemMessage(Component.translatable("teleporter.meldung.verbaut").withStyle(ChatFormatting.RED), true);
            abschlagTon(spieler);
            return;
        }

        // A new request replaces a running one, so both the countdown and the start point begin
        // again.
        laufende.removeIf(v -> v.spieler() == spieler);
        // A record field cannot be reassigned, so the remaining ticks live in a one-element array
        // that jedenTakt counts down.
        laufende.add(new Vorgang(spieler, ziel, spieler.getX(), spieler.getY(), spieler.getZ(), new int[] { DAUER }));
        spieler.sendSystemMessage(Component.translatable("teleporter.meldung.laedt")
                .withStyle(ChatFormatting.DARK_AQUA)
                .append(Component.literal(ziel.kurzname()).withStyle(ChatFormatting.AQUA)), true);
    }

    public static void jedenTakt(MinecraftServer server) {
        if (laufende.isEmpty()) {
            return;
        }
        Iterator<Vorgang> laeufer = laufende.iterator();
        while (laeufer.hasNext()) {
            Vorgang vorgang = laeufer.next();
            ServerPlayer spieler = vorgang.spieler();
            // Logged-out or dead players are dropped without any message.
            if (spieler.isRemoved() || !spieler.isAlive()) {
                laeufer.remove();
                continue;
            }
            // Checked before counting down, so stepping away cancels even on the last tick.
            if (weggelaufen(vorgang)) {
                spieler.sendSystemMessage(Component.translatable("teleporter.meldung.zuweit").withStyle(ChatFormatting.RED), true);
                laeufer.remove();
                continue;
            }
            // Decremented before use: the first pass yields 59, and the jump happens on the 60th
            // pass.
            int rest = --vorgang.rest()[0];
            ServerLevel welt = spieler.level();
            // Fires at rest 56, 52, ... down to 0, so the last bar shown is full.
            if (rest % 4 == 0) {
                welt.sendParticles(ParticleTypes.PORTAL,
                        spieler.getX(), spieler.getY() + 1.0, spieler.getZ(),
                        6, 0.3, 0.6, 0.3, 0.02);
                spieler.sendSystemMessage(balken(vorgang.ziel(), rest), true);
            }
            // Sounds only at rest 40 and 20: 60 is never seen after the decrement, and 0 is
            // excluded. The pitch rises from 1.2 at 40 to 1.4 at 20.
            if (rest % 20 == 0 && rest > 0) {
                float hoehe = 1.0f + (float) (DAUER - rest) / DAUER * 0.6f;
                welt.playSound(null, spieler.blockPosition(),
                        SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.BLOCKS, 0.5f, hoehe);
            }
            if (rest <= 0) {
                // Removed from the list before the jump.
                laeufer.remove();
                springen(spieler, vorgang.ziel());
            }
        }
    }

    /** Ein tiefes Klopfen, wenn die Reise verweigert wird. */
    private static void abschlagTon(ServerPlayer spieler) {
        spieler.level().playSound(null, spieler.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.BLOCKS, 0.6f, 0.7f);
    }

    private static MutableComponent balken(TeleporterListe.Punkt ziel, int rest) {
        int stufen = 20;
        // Example: rest 30 gives (60 - 30) * 20 / 60 = 10 filled of 20. The clamp keeps the value
        // within 0..20.
        int voll = Math.max(0, Math.min(stufen, (DAUER - rest) * stufen / DAUER));
        return Component.literal("▰".repeat(voll)).withStyle(ChatFormatting.AQUA)
                .append(Component.literal("▱".repeat(stufen - voll)).withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal("  " + ziel.kurzname()).withStyle(ChatFormatting.DARK_AQUA));
    }

    private static boolean weggelaufen(Vorgang vorgang) {
        ServerPlayer spieler = vorgang.spieler();
        double dx = spieler.getX() - vorgang.startX();
        double dy = spieler.getY() - vorgang.startY();
        double dz = spieler.getZ() - vorgang.startZ();
        // The squared comparison avoids a square root. Vertical movement counts as well.
        return dx * dx + dy * dy + dz * dz > ERLAUBTE_ENTFERNUNG * ERLAUBTE_ENTFERNUNG;
    }

    private static void springen(ServerPlayer spieler, TeleporterListe.Punkt ziel) {
        // Looked up again, because the world may have gone away during the charge.
        ServerLevel zielWelt = spieler.level().getServer().getLevel(ziel.welt());
        if (zielWelt == null) {
            spieler.sendSystemMessage(Component.translatable("teleporter.meldung.weltweg").withStyle(ChatFormatting.RED), true);
            return;
        }
        TeleporterBlock.springen(spieler, zielWelt, ziel.stelle());
    }
}
