// Stand-in for Minecraft 26.1: the sound category.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
