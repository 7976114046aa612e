/*
 * Item type holding one NestEggAppearance affinity fixed at construction and returned by
 * getAffinity; its properties get method_7889(64) applied.
 */
package net.talnolio.cobblemonnestsdens.common.item;

import net.minecraft.class_1792;

public class NestTreatItem extends class_1792 {
    private final NestEggAppearance affinity;

    public NestTreatItem(NestEggAppearance affinity, class_1792.class_1793 properties) {
        super(properties.method_7889(64));
        this.affinity = affinity;
    }

    public NestEggAppearance getAffinity() {
        return affinity;
    }
}
