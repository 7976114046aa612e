/*
 * Registers one glint particle type for each non-normal DenForm and maps a form to its glint.
 * register() has to run before forForm returns anything but null.
 */
package net.talnolio.cobblemonnestsdens.common.core.registry;

import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class NestsDensParticles {
    public static class_2400 RARE_GLINT;
    public static class_2400 EPIC_GLINT;
    public static class_2400 LEGENDARY_GLINT;

    private NestsDensParticles() {
    }

    public static void register() {
        if (RARE_GLINT != null) {
            return;
        }

        // Each glint is its own instance, an empty subclass because the constructor is protected.
        RARE_GLINT = register("rare_glint", new class_2400(false) {});
        EPIC_GLINT = register("epic_glint", new class_2400(false) {});
        LEGENDARY_GLINT = register("legendary_glint", new class_2400(false) {});
    }

    private static class_2400 register(String name, class_2400 particleType) {
        // Unlike the item registration, this builds the id from namespace and path separately,
        // through method_60655.
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("cobblemonnestsdens", name), particleType);
    }

    /**
     * NORMAL has no glint and yields null, as does every form before register() has run, so
     * callers need a null check.
     */
    public static class_2400 forForm(DenForm form) {
        return switch (form) {
            case RARE -> RARE_GLINT;
            case EPIC -> EPIC_GLINT;
            case LEGENDARY -> LEGENDARY_GLINT;
            case NORMAL -> null;
        };
    }
}
