// Stand-in for Minecraft 26.1: the entity kinds the mod makes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.decoration.ArmorStand;

public final class EntityTypes {
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>(ArmorStand::new);

    private EntityTypes() {
    }
}
