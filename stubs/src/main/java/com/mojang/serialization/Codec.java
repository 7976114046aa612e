// Stand-in for DataFixerUpper's Codec (com.mojang.serialization.Codec): decodes a value from ops and input.
package com.mojang.serialization;

public interface Codec<A> {
    A decode(Object ops, Object input);

    static <A> Codec<A> unit(A value) {
        return (ops, input) -> value;
    }
}
