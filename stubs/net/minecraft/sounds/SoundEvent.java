// Stand-in for Minecraft 26.1: a sound; sounds are only heard in the game, so they are dropped.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
