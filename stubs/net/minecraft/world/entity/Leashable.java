// Stand-in for Minecraft 26.1: an entity that can be led on a leash.
package net.minecraft.world.entity;

public interface Leashable {
    Entity getLeashHolder();

    void setLeashedTo(Entity holder, boolean broadcast);
}
