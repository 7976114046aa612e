/*
 * Generates an empty world. The generation hooks overridden here either have empty bodies or hand
 * back their input, so no blocks, structures or mobs are ever added. Biomes come from a source
 * built from the one holder that the codec supplies. Height and column queries return fixed
 * constants (128, -64, -64, 0) instead of sampling terrain. Nothing here keeps state beyond what
 * the parent class holds.
 */
package net.talnolio.cobblemonnestsdens.common.dimension;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_1992;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3485;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_6903;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7225;
import net.minecraft.class_7869;

public class DenVoidChunkGenerator extends class_2794 {

    /**
     * No field is read from data: the biome holder is the plains entry looked up from the
     * registries, and decoding passes it to the one-argument constructor.
     */
    public static final MapCodec<DenVoidChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_6903.method_46637(class_1972.field_9451)
            ).apply(instance, instance.stable(DenVoidChunkGenerator::new))
    );

    /**
     * Passes a biome source built from this single holder to the parent, so the dimension's biomes
     * come from that one entry.
     */
    public DenVoidChunkGenerator(class_6880.class_6883<class_1959> biome) {
        super(new class_1992(biome));
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        // Returns the same codec that is registered under den_void, so the generator is written
        // out with the codec it was read with.
        return CODEC;
    }

    /**
     * This override and the other empty ones below leave the chunk untouched at each generation
     * stage they replace.
     */
    @Override
    public void method_12108(class_3233 worldGenRegion, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunkAccess, class_2893.class_2894 step) {
    }

    @Override
    public void method_12110(class_3233 worldGenRegion, class_5138 structureManager, class_7138 randomState, class_2791 chunkAccess) {
    }

    @Override
    public void method_12107(class_3233 worldGenRegion) {
    }

    @Override
    public class_7869 method_46696(class_7225<class_7059> structureSetLookup, class_7138 randomState, long seed) {
        // Structure state is built from an empty stream of structure sets, so no structure
        // placements exist whatever lookup is passed in.
        return class_7869.method_46703(randomState, seed, field_12761, Stream.empty());
    }

    @Override
    public void method_16129(class_5455 registryAccess, class_7869 structureState, class_5138 structureManager, class_2791 chunkAccess, class_3485 structureTemplateManager) {
    }

    @Override
    public void method_16130(class_5281 level, class_5138 structureManager, class_2791 chunkAccess) {
    }

    @Override
    public void method_12102(class_5281 level, class_2791 chunkAccess, class_5138 structureManager) {
    }

    @Override
    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 level, class_6885<class_3195> structures, class_2338 pos, int searchRadius, boolean skipKnownStructures) {
        // Every structure search returns null because there are no structure sets, so anything
        // calling this must handle a null pair.
        return null;
    }

    @Override
    public int method_12104() {
        // Fixed at 128 for every chunk, because there is no terrain to measure.
        return 128;
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunkAccess) {
        // Hands the chunk back unchanged in an already-completed future, so no blocks are placed
        // and no work is scheduled.
        return CompletableFuture.completedFuture(chunkAccess);
    }

    @Override
    public int method_16398() {
        return -64;
    }

    @Override
    public int method_33730() {
        // The empty column below also starts at this -64.
        return -64;
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 level, class_7138 randomState) {
        // Every column reports height 0 for any heightmap type.
        return 0;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 level, class_7138 randomState) {
        // An empty block array starting at the minimum height (-64) describes a column with no
        // blocks in it.
        return new class_4966(method_33730(), new class_2680[0]);
    }

    @Override
    public void method_40450(List<String> debugInfo, class_7138 randomState, class_2338 pos) {
    }
}
