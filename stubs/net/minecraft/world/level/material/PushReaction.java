// Stand-in for Minecraft 26.1: how a block reacts to pistons.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, IMMOVEABLE
}
