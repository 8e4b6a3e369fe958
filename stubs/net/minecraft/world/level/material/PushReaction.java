// Stand-in for Minecraft 26.1 (not served here): how a block reacts to pistons.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY, IMMOVEABLE
}
