// Stand-in for Minecraft's HandledScreens (net/minecraft/client/gui/screen/ingame/HandledScreens): screen providers by menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    public static final Map<class_3917<?>, class_3930<?, ?>> field_17409 = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        // Re-registering replaces silently here; Minecraft throws on duplicates.
        field_17409.put(type, provider);
    }

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
