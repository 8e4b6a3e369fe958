// Stand-in for Mojang's DataFixerUpper: a codec between a value and plain Java data (Map, List, String, Number).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Failures throw IllegalArgumentException in this stub, while DataFixerUpper codecs work
     * through DynamicOps and report failures as a DataResult instead of throwing.
     */
    Object encode(A value);

    A decode(Object data);

    Codec<String> STRING = new Codec<>() {
        public Object encode(String value) {
            if (value == null) throw new IllegalArgumentException("Cannot encode null as a string");
            return value;
        }

        public String decode(Object data) {
            if (data instanceof String s) return s;
            throw new IllegalArgumentException("Not a string: " + data);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        public Object encode(Integer value) {
            if (value == null) throw new IllegalArgumentException("Cannot encode null as an int");
            return value;
        }

        public Integer decode(Object data) {
            if (data instanceof Number n) return n.intValue();
            throw new IllegalArgumentException("Not a number: " + data);
        }
    };

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public Object encode(List<A> value) {
                if (value == null) throw new IllegalArgumentException("Cannot encode null as a list");
                List<Object> out = new ArrayList<>(value.size());
                for (A a : value) out.add(element.encode(a));
                return out;
            }

            public List<A> decode(Object data) {
                if (!(data instanceof List<?> list)) throw new IllegalArgumentException("Not a list: " + data);
                List<A> out = new ArrayList<>(list.size());
                for (Object o : list) out.add(element.decode(o));
                return Collections.unmodifiableList(out);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, true, defaultValue);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            public Object encode(B value) {
                return base.encode(from.apply(value));
            }

            public B decode(Object data) {
                return to.apply(base.decode(data));
            }
        };
    }
}
