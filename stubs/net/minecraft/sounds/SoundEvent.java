// Stand-in for Minecraft 26.1 (not served here): a sound; sounds are only heard in the game, so they are dropped.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
