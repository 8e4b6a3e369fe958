/*
 * Keeps the chunks around every station with a positive protection radius force-loaded and
 * protects the entities near it. Every 40 ticks jedenTakt runs pflegen, which reads the station
 * list, forces each needed chunk, protects items and mobs, and then releases the chunks that no
 * station still needs. The static set festgehalten records each chunk this class forced, as a
 * "dimension@x,z" string that loesen later parses back. allesLoesen releases every recorded chunk
 * and empties the set.
 */
package de.briravo.teleporter;

import java.util.HashSet;
import java.util.Set;
import java.util.function.IntBinaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

/**
 * Der Schutzbereich um Stationen mit Schutzweite: die Chunks darum bleiben zwangsgeladen,
 * Gegenstaende darin verschwinden nicht und Kreaturen darin werden nicht entfernt.
 */
public final class Schutzbereich {
    /** alle 40 Takte pflegen */
    private static final int ABSTAND = 40;

    private static int zaehler = 0;
    /** die zwangsgeladenen Chunks, als "Welt@x,z" */
    private static final Set<String> festgehalten = new HashSet<>();

    private Schutzbereich() {
    }

    /**
     * loesen splits this key at the last '@' and then at the comma, so the format has to stay in
     * step with it.
     */
    private static String schluessel(ServerLevel welt, int chunkX, int chunkZ) {
        return welt.dimension().identifier() + "@" + chunkX + "," + chunkZ;
    }

    /**
     * The shift by 4 is a floor division by 16, so negative coordinates land in the right chunk:
     * x=-3 with weite 5 spans (-8>>4)=-1 to (2>>4)=0, which is two chunk columns. The operator's
     * return value is ignored.
     */
    private static void jederChunk(BlockPos stelle, int weite, IntBinaryOperator tun) {
        int minX = (stelle.getX() - weite) >> 4;
        int maxX = (stelle.getX() + weite) >> 4;
        int minZ = (stelle.getZ() - weite) >> 4;
        int maxZ = (stelle.getZ() + weite) >> 4;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                tun.applyAsInt(x, z);
            }
        }
    }

    /** Taktgeber: alle 40 Takte den Schutz pflegen */
    public static void jedenTakt(MinecraftServer server) {
        // The counter only resets once it reaches 40, so pflegen runs on every 40th call.
        if (++zaehler < ABSTAND) {
            return;
        }
        zaehler = 0;
        pflegen(server);
    }

    /** Chunks um alle geschuetzten Stationen festhalten, nicht mehr gebrauchte loesen */
    public static void pflegen(MinecraftServer server) {
        TeleporterListe liste = TeleporterListe.holen(server);
        // sollen is rebuilt on each run; it is the complete set of chunks that are wanted right
        // now.
        Set<String> sollen = new HashSet<>();
        for (TeleporterListe.Punkt punkt : liste.alle()) {
            int weite = punkt.schutzWeite();
            if (weite <= 0) {
                continue;
            }
            ServerLevel welt = server.getLevel(punkt.welt());
            if (welt == null) {
                continue;
            }
            jederChunk(punkt.stelle(), weite, (x, z) -> {
                String kennung = schluessel(welt, x, z);
                sollen.add(kennung);
                // Set.add returns true only for a key that is not yet held, so setChunkForced runs
                // once per chunk while that chunk stays held.
                if (festgehalten.add(kennung)) {
                    welt.setChunkForced(x, z, true);
                }
                return 0;
            });
            schuetzen(welt, punkt.stelle(), weite);
        }
        // was keine Station mehr braucht, wird freigegeben
        festgehalten.removeIf(kennung -> {
            if (sollen.contains(kennung)) {
                return false;
            }
            loesen(server, kennung);
            return true;
        });
    }

    /** Gegenstaende im Umkreis unbegrenzt liegen lassen, Kreaturen dauerhaft machen */
    private static void schuetzen(ServerLevel welt, BlockPos mitte, int weite) {
        // A cube reaching weite blocks in every direction from the block's corner coordinates,
        // covering height as well.
        AABB umkreis = new AABB(mitte.getX() - weite, mitte.getY() - weite, mitte.getZ() - weite,
                mitte.getX() + weite, mitte.getY() + weite, mitte.getZ() + weite);
        for (Entity wesen : welt.getEntities((Entity) null, umkreis, e -> true)) {
            if (wesen instanceof ItemEntity gegenstand) {
                gegenstand.setUnlimitedLifetime();
            } else if (wesen instanceof Mob mob && !mob.isPersistenceRequired()) {
                mob.setPersistenceRequired();
            }
        }
    }

    /** Gibt den Chunk zu einer Kennung "Welt@x,z" wieder frei */
    private static void loesen(MinecraftServer server, String kennung) {
        // The text after the last '@' is "x,z", and it may hold negative numbers such as "-1,3".
        // If no level's identifier matches, nothing is released.
        int trenner = kennung.lastIndexOf('@');
        String dimension = kennung.substring(0, trenner);
        String[] teile = kennung.substring(trenner + 1).split(",");
        for (ServerLevel welt : server.getAllLevels()) {
            if (welt.dimension().identifier().toString().equals(dimension)) {
                welt.setChunkForced(Integer.parseInt(teile[0]), Integer.parseInt(teile[1]), false);
                return;
            }
        }
    }

    /** Zahl der festgehaltenen Chunks */
    public static int gehaltene() {
        return festgehalten.size();
    }

    /** Gibt alle festgehaltenen Chunks frei und liefert ihre Zahl */
    public static int allesLoesen(MinecraftServer server) {
        // The count is taken before the set is cleared.
        int wieViele = festgehalten.size();
        for (String kennung : festgehalten) {
            loesen(server, kennung);
        }
        festgehalten.clear();
        return wieViele;
    }
}
