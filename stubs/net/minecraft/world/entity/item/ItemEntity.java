// Stand-in for Minecraft 26.1: an item lying in the world; it despawns after five minutes unless unlimited.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Only the despawn count exists here, while the game's ItemEntity also moves, merges nearby stacks
 * and has a pickup delay.
 */
public class ItemEntity extends Entity {
    public static final int LIFETIME = 6000;
    private static final int INFINITE_LIFETIME = -32768;

    private final ItemStack item;
    private int age;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25F, 0.25F);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setUnlimitedLifetime() {
        age = INFINITE_LIFETIME;
    }

    @Override
    public void tick() {
        if (age != INFINITE_LIFETIME && ++age >= LIFETIME) {
            discard();
        }
    }
}
