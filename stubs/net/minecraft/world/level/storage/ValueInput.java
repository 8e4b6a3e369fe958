// Stand-in for Minecraft 26.1: where a block entity reads its saved values back.
package net.minecraft.world.level.storage;

import java.util.Map;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String text ? text : fallback;
    }
}
