// Stand-in for Minecraft 26.1: a kind of entity, which makes new ones.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>(ArmorStand::new);

    private final Function<Level, T> factory;

    public EntityType(Function<Level, T> factory) {
        this.factory = factory;
    }

    /**
     * Ignores the reason; the game's create may return null.
     */
    public T create(Level level, EntitySpawnReason reason) {
        return factory.apply(level);
    }
}
