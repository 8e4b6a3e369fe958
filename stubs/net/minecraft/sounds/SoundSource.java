// Stand-in for Minecraft 26.1 (not served here): the sound category.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
