// Stand-in for Minecraft's ComponentType (net/minecraft/component/ComponentType): a data component kind with its NBT form.
package net.minecraft;

import java.util.function.Function;

public final class class_9331<T> {
    private final Function<T, class_2520> encoder;
    private final Function<class_2520, T> decoder;

    public class_9331(Function<T, class_2520> encoder, Function<class_2520, T> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public class_2520 encode(T value) {
        return encoder.apply(value);
    }

    public T decode(class_2520 nbt) {
        return decoder.apply(nbt);
    }
}
