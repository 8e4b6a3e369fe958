// Stand-in for Brigadier: one suggested text.
package com.mojang.brigadier.suggestion;

/**
 * Brigadier's suggestion also carries a text range and tooltip.
 */
public record Suggestion(String text) {
    public String getText() { return text; }
}
