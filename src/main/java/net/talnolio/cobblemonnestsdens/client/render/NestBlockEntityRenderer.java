/*
 * Draws the contents of a single nest block. The block entity supplies an egg stack and a treat
 * stack, and an empty stack skips that part. The egg is drawn as two crossed planes at block
 * centre, and the treat lies flat slightly lower. Nothing is drawn when both are empty.
 */
package net.talnolio.cobblemonnestsdens.client.render;

import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

public class NestBlockEntityRenderer implements class_827<NestBlockEntity> {
    public NestBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(
            NestBlockEntity nest,
            float partialTick,
            class_4587 poseStack,
            class_4597 buffer,
            int packedLight,
            int packedOverlay
    ) {
        class_1799 treatStack = nest.getRenderTreatStack();
        class_1799 eggStack = nest.getRenderEggStack();

        if (eggStack.method_7960() && treatStack.method_7960()) {
            return;
        }

        if (!eggStack.method_7960()) {
            // Planes at 0 and 90 degrees give a cross, which keeps the egg from vanishing when
            // seen edge-on.
            renderEggPlane(nest, eggStack, poseStack, buffer, packedLight, packedOverlay, 0.0F);
            renderEggPlane(nest, eggStack, poseStack, buffer, packedLight, packedOverlay, 90.0F);
        }

        if (!treatStack.method_7960()) {
            poseStack.method_22903();
            // The treat sits at height 0.365, just under the egg's 0.4375. It is rotated 90
            // degrees around X so it lies flat, and it uses a different display context from the
            // eggs.
            poseStack.method_22904(0.5D, 0.365D, 0.5D);
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
            poseStack.method_22905(0.35F, 0.35F, 0.35F);
            class_310.method_1551().method_1480()
                    .method_23178(
                            treatStack,
                            class_811.field_4318,
                            packedLight,
                            packedOverlay,
                            poseStack,
                            buffer,
                            nest.method_10997(),
                            0
                    );
            poseStack.method_22909();
        }
    }

    private void renderEggPlane(
            NestBlockEntity nest,
            class_1799 eggStack,
            class_4587 poseStack,
            class_4597 buffer,
            int packedLight,
            int packedOverlay,
            float yRotation
    ) {
        // Push and pop isolate this plane's transforms, so the second call starts again from the
        // block origin.
        poseStack.method_22903();
        // The egg is centred horizontally and raised 7/16 (0.4375) of a block at scale 0.6, turned
        // only by the yRotation argument.
        poseStack.method_22904(0.5D, 0.4375D, 0.5D);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(yRotation));
        poseStack.method_22905(0.6F, 0.6F, 0.6F);
        class_310.method_1551().method_1480()
                .method_23178(
                        eggStack,
                        class_811.field_4319,
                        packedLight,
                        packedOverlay,
                        poseStack,
                        buffer,
                        nest.method_10997(),
                        0
                );
        poseStack.method_22909();
    }
}
