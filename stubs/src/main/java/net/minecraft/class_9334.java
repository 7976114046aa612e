// Stand-in for Minecraft's DataComponentTypes (net/minecraft/component/DataComponentTypes): the components the mod uses.
package net.minecraft;

/**
 * Only four component types here, each converted by NBT functions; Minecraft defines many more and
 * encodes them with codecs.
 */
public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = register("custom_data",
            new class_9331<>(c -> c.method_57461(), nbt -> class_9279.method_57456((class_2487) nbt)));
    /** Stored as the name's plain string; read back as a literal. */
    public static final class_9331<class_2561> field_49631 = register("custom_name",
            new class_9331<>(t -> class_2519.method_23256(t.getString()), nbt -> class_2561.method_43470(((class_2519) nbt).method_10714())));
    public static final class_9331<class_9280> field_49637 = register("custom_model_data",
            new class_9331<>(c -> class_2497.method_23247(c.comp_2382()), nbt -> new class_9280(((class_2514) nbt).method_10701())));
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override",
            new class_9331<>(b -> class_2481.method_23233((byte) (b ? 1 : 0)), nbt -> ((class_2514) nbt).method_10698() != 0));

    private class_9334() {
    }

    private static <T> class_9331<T> register(String id, class_9331<T> type) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), type);
    }
}
