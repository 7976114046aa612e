// Stand-in for Minecraft's BufferBuilderStorage (net/minecraft/client/render/BufferBuilderStorage): the entity vertex consumers with a buffer per glint layer.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

public class class_4599 {
    private final class_4597.class_4598 field_46901;

    public class_4599(int maxBlockBuildersPoolSize) {
        Object2ObjectLinkedOpenHashMap<class_1921, class_9799> layerBuffers = new Object2ObjectLinkedOpenHashMap<>();
        // Only four glint layers get buffers; Minecraft's also adds block and armor layers.
        for (class_1921 layer : new class_1921[] {class_1921.GLINT, class_1921.GLINT_TRANSLUCENT, class_1921.ENTITY_GLINT, class_1921.DIRECT_ENTITY_GLINT}) {
            layerBuffers.put(layer, new class_9799(layer.method_22722()));
        }
        field_46901 = class_4597.method_22992(layerBuffers, new class_9799(786432));
    }

    public class_4597.class_4598 method_23000() {
        return field_46901;
    }
}
