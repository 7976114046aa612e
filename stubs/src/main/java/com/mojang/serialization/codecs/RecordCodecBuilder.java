// Stand-in for DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs.RecordCodecBuilder): one field decoder per builder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final BiFunction<Object, Object, F> decoder;

    public RecordCodecBuilder(BiFunction<Object, Object, F> decoder) {
        this.decoder = decoder;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return new MapCodec<>() {
            @Override
            public O decode(Object ops, Object input) {
                // Returns the value itself, not a DataResult as DataFixerUpper's decode does.
                return built.decoder.apply(ops, input);
            }
        };
    }

    public static final class Instance<O> {
        public <A, B> Function<A, B> stable(Function<A, B> function) {
            return function;
        }

        /**
         * Groups a single field, while DataFixerUpper's group takes up to sixteen.
         */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return new RecordCodecBuilder<>((ops, input) -> function.apply(t1.decoder.apply(ops, input)));
        }
    }
}
