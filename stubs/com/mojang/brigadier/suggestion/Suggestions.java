// Stand-in for Brigadier: a list of suggestions.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<Suggestion> list) {
    public Suggestions {
        list = List.copyOf(list);
    }

    public List<Suggestion> getList() { return list; }
}
