// Stand-in for Forge (not served here): posted when a living entity takes damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
    public static final EventBus<LivingDamageEvent> BUS = EventBus.create(LivingDamageEvent.class);

    public LivingEntity getEntity() { return entity; }
    public DamageSource getSource() { return source; }
    public float getAmount() { return amount; }
}
