// Stand-in for Forge: posted when a living entity takes damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Holds no damage amount, unlike Forge's event.
 */
public record LivingDamageEvent(LivingEntity entity, DamageSource source) {
    public static final EventBus<LivingDamageEvent> BUS = EventBus.create(LivingDamageEvent.class);

    public LivingEntity getEntity() { return entity; }
    public DamageSource getSource() { return source; }
}
