// Stand-in for Mojang's DataFixerUpper: one named field of a record, read from and written to a Map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final boolean optional;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, boolean optional, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.optional = optional;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(this, getter);
    }

    /**
     * Always writes the field, even for an optional one holding its default; DataFixerUpper's
     * optionalFieldOf leaves the field out when the value equals the default.
     */
    public void encode(A value, Map<String, Object> out) {
        try {
            out.put(name, codec.encode(value));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Field '" + name + "': " + e.getMessage(), e);
        }
    }

    public A decode(Map<?, ?> in) {
        Object data = in.get(name);
        if (data == null) {
            if (optional) return defaultValue;
            throw new IllegalArgumentException("Missing field '" + name + "'");
        }
        try {
            return codec.decode(data);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Field '" + name + "': " + e.getMessage(), e);
        }
    }
}
