// Stand-in for Minecraft 26.1 (not served here): why an entity is made.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    COMMAND, SPAWN_ITEM_USE, NATURAL
}
