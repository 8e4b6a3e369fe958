// Stand-in for Minecraft 26.1: why an entity is made.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND
}
