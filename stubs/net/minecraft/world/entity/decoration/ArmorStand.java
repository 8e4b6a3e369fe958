// Stand-in for Minecraft 26.1: an armour stand; as a marker it has no hit box.
package net.minecraft.world.entity.decoration;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ArmorStand extends LivingEntity {
    public static final EntityDataAccessor<Byte> DATA_CLIENT_FLAGS = new EntityDataAccessor<>(15, (byte) 0);
    public static final int CLIENT_FLAG_MARKER = 16;

    public ArmorStand(Level level) {
        super(level, 0.5F, 1.975F);
    }

    public boolean isMarker() {
        return (getEntityData().get(DATA_CLIENT_FLAGS) & CLIENT_FLAG_MARKER) != 0;
    }

    /** The base plate is only seen in the game: dropped. */
    public void setNoBasePlate(boolean noBasePlate) {
    }

    public void setPermanentlyInvulnerable(boolean invulnerable) {
        setInvulnerable(invulnerable);
    }

    @Override
    public AABB getBoundingBox() {
        return isMarker() ? new AABB(getX(), getY(), getZ(), getX(), getY(), getZ()) : super.getBoundingBox();
    }
}
