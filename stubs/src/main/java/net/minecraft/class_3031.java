// Stand-in for Minecraft's Feature (net/minecraft/world/gen/feature/Feature): a worldgen feature type that generates at an origin.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> codec) {
        this.codec = codec;
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
