// Stand-in for Minecraft 26.1: colour and italics of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(ChatFormatting colour) {
        return new Style(colour, italic);
    }

    public Style withItalic(Boolean italics) {
        return new Style(color, italics);
    }
}
