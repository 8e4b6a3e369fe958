// Stand-in for Minecraft 26.1: where a block entity writes its values when saved.
package net.minecraft.world.level.storage;

import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> values;

    public ValueOutput(Map<String, Object> values) {
        this.values = values;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }
}
