// Stand-in for Minecraft 26.1: a creature; despawns far from players unless persistent; leashable.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity implements Leashable {
    /** Beyond this distance from every player a mob that may despawn is removed. */
    private static final double DESPAWN_DISTANCE = 128.0;

    private boolean persistenceRequired;
    private Entity leashHolder;

    public Mob(Level level) {
        super(level, 0.6F, 1.8F);
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    protected boolean removeWhenFarAway() {
        return leashHolder == null;
    }

    @Override
    public Entity getLeashHolder() {
        return leashHolder;
    }

    @Override
    public void setLeashedTo(Entity holder, boolean broadcast) {
        leashHolder = holder;
    }

    @Override
    public void tick() {
        if (persistenceRequired || !removeWhenFarAway()) {
            return;
        }
        // With no players, this discards the mob; the game then keeps it, and beyond 32 blocks
        // also despawns it at random.
        boolean playerNear = ((ServerLevel) level()).players().stream()
                .anyMatch(p -> p.position().distanceTo(position()) < DESPAWN_DISTANCE);
        if (!playerNear) {
            discard();
        }
    }
}
