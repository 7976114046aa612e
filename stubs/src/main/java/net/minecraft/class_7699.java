// Stand-in for Minecraft's FeatureSet (net/minecraft/resource/featuretoggle/FeatureSet): a set of feature flag names.
package net.minecraft;

import java.util.Set;

public record class_7699(Set<String> flags) {
}
