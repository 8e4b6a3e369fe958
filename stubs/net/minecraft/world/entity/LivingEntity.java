// Stand-in for Minecraft 26.1: an entity with health that can be hurt.
package net.minecraft.world.entity;

import net.minecraft.server.LoaderHooks;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    /** Takes damage; the loader's damage event fires. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive()) {
            return false;
        }
        health = Math.max(0, health - amount);
        LoaderHooks.get().livingDamaged(this, source, amount);
        return true;
    }
}
