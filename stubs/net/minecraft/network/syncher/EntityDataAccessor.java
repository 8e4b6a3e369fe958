// Stand-in for Minecraft 26.1: one synced value of an entity.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, T defaultValue) {
}
