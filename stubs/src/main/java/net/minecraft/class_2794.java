// Stand-in for Minecraft's ChunkGenerator (net/minecraft/world/gen/chunk/ChunkGenerator): the generation steps a generator type provides.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public abstract class class_2794 {
    protected final class_1992 field_12761;

    protected class_2794(class_1992 biomeSource) {
        this.field_12761 = biomeSource;
    }

    public class_1992 method_12098() {
        return field_12761;
    }

    protected abstract MapCodec<? extends class_2794> method_28506();

    public abstract void method_12108(class_3233 region, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structures, class_2791 chunk, class_2893.class_2894 step);

    public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk);

    public abstract void method_12107(class_3233 region);

    /**
     * From here through the structure lookup, the methods are abstract only in this stub;
     * Minecraft's generator implements placement, structure starts, references, feature decoration
     * and lookup itself, so its subclasses need not.
     */
    public abstract class_7869 method_46696(class_7225<class_7059> structureSets, class_7138 noiseConfig, long seed);

    public abstract void method_16129(class_5455 registries, class_7869 placement, class_5138 structures, class_2791 chunk, class_3485 templates);

    public abstract void method_16130(class_5281 world, class_5138 structures, class_2791 chunk);

    public abstract void method_12102(class_5281 world, class_2791 chunk, class_5138 structures);

    public abstract Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures, class_2338 center, int radius, boolean skipReferenced);

    public abstract int method_12104();

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structures, class_2791 chunk);

    public abstract int method_16398();

    public abstract int method_33730();

    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);

    public abstract class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig);

    public abstract void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos);
}
