/*
 * Inserts the glint layers into the layer-to-buffer map before the entity vertex consumer provider
 * is built from it.
 */
package net.talnolio.cobblemonnestsdens.client.mixin;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.SequencedMap;

import net.talnolio.cobblemonnestsdens.client.render.NestEggGlintRenderTypes;
import net.minecraft.class_1921;
import net.minecraft.class_4599;
import net.minecraft.class_9799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Gives each rarity glint layer its own buffer in the entity vertex consumers, after the vanilla layers so glints draw last.
 */
@Mixin(class_4599.class)
public abstract class BufferBuilderStorageMixin {
    /**
     * Index 0 is the sequenced map of layer buffers in the constructor's call, so the glint layers
     * are in it before the provider reads it.
     */
    @ModifyArg(
            method = "<init>",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4597;method_22992(Ljava/util/SequencedMap;Lnet/minecraft/class_9799;)Lnet/minecraft/class_4597$class_4598;"),
            index = 0
    )
    private SequencedMap<class_1921, class_9799> cobblemonNestsDens$addGlintTypes(SequencedMap<class_1921, class_9799> layerBuffers) {
        // The cast requires an Object2ObjectLinkedOpenHashMap. The map is changed in place and the
        // same instance is returned.
        NestEggGlintRenderTypes.addGlintTypes((Object2ObjectLinkedOpenHashMap<class_1921, class_9799>) layerBuffers);
        return layerBuffers;
    }
}
