// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization.MapCodec): decodes an object from ops and a map-like input.
package com.mojang.serialization;

public abstract class MapCodec<A> {
    public abstract A decode(Object ops, Object input);
}
