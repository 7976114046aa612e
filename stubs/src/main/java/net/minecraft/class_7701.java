// Stand-in for Minecraft's FeatureFlags (net/minecraft/resource/featuretoggle/FeatureFlags).
package net.minecraft;

import java.util.Set;

public final class class_7701 {
    public static final class_7699 field_40183 = new class_7699(Set.of("minecraft:vanilla"));

    private class_7701() {
    }
}
