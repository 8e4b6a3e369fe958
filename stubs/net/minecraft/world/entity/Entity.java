// Stand-in for Minecraft 26.1: an entity in a level: position, box, tags, name, riding, teleport.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private final float width;
    private final float height;
    private boolean removed;
    private final Set<String> tags = new HashSet<>();
    private Component customName;
    private boolean customNameVisible;
    private boolean invisible;
    private boolean noGravity;
    private boolean silent;
    private boolean invulnerable;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final SynchedEntityData entityData = new SynchedEntityData();

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    protected void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /** Moves the entity; its passengers ride along. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        for (Entity passenger : passengers) {
            // Riders sit at the vehicle's height here; the game places them by the vehicle's
            // passenger attachment points.
            passenger.setPos(x, y + height, z);
        }
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    /** Moves the entity (and whatever rides it) to the transition's level and position. */
    public Entity teleport(TeleportTransition transition) {
        // The same object is moved; in the game, a non-player crossing dimensions is replaced by a
        // new entity, which is returned.
        changeLevel(transition.newLevel());
        yRot = transition.yRot();
        xRot = transition.xRot();
        setPos(transition.position().x, transition.position().y, transition.position().z);
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    private void changeLevel(ServerLevel target) {
        if (target != level) {
            ((ServerLevel) level).removeEntity(this);
            level = target;
            target.addFreshEntity(this);
        }
        for (Entity passenger : passengers) {
            passenger.changeLevel(target);
        }
    }

    public void discard() {
        stopRiding();
        for (Entity passenger : List.copyOf(passengers)) {
            passenger.stopRiding();
        }
        removed = true;
        ((ServerLevel) level).removeEntity(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean startRiding(Entity newVehicle) {
        // Always succeeds, with no check on whether the vehicle accepts riders, unlike the game.
        stopRiding();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        setPos(newVehicle.x, newVehicle.y + newVehicle.height, newVehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public Set<String> entityTags() {
        return tags;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    /**
     * Does nothing; this stub keeps no fall distance.
     */
    public void resetFallDistance() {
    }

    /** One game tick of this entity. */
    public void tick() {
    }
}
