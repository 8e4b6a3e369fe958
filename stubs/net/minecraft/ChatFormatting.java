// Stand-in for Minecraft 26.1: the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, DARK_GRAY, GRAY, GREEN, AQUA, RED, GOLD, YELLOW, WHITE
}
