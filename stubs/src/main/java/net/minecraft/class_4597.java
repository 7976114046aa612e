// Stand-in for Minecraft's VertexConsumerProvider (net/minecraft/client/render/VertexConsumerProvider): the Immediate records each render layer asked for.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.SequencedMap;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4598 method_22992(SequencedMap<class_1921, class_9799> layerBuffers, class_9799 fallback) {
        return new class_4598(fallback, layerBuffers);
    }

    class class_4598 implements class_4597, class_4588 {
        public final SequencedMap<class_1921, class_9799> field_20953;
        public final List<class_1921> layers = new ArrayList<>();

        protected class_4598(class_9799 fallback, SequencedMap<class_1921, class_9799> layerBuffers) {
            this.field_20953 = layerBuffers;
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Records the layer and returns itself; Minecraft hands back a buffer that builds
            // vertices.
            layers.add(layer);
            return this;
        }
    }
}
