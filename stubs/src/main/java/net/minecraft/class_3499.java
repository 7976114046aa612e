// Stand-in for Minecraft's StructureTemplate (net/minecraft/structure/StructureTemplate): a block palette read from structure NBT, placed mirrored and rotated.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    private final class_2382 size;
    private final List<Block> blocks = new ArrayList<>();

    private record Block(class_2338 pos, class_2680 state) {
    }

    /** Reads size, palette (Name and Properties) and blocks (pos, state) from structure NBT. */
    public class_3499(class_2487 nbt) {
        // Reads one palette list only; Minecraft's template also accepts a palettes list of
        // alternatives and loads entities.
        class_2499 sizeList = nbt.method_10554("size", 3);
        size = new class_2382(sizeList.method_10600(0), sizeList.method_10600(1), sizeList.method_10600(2));
        class_2499 paletteList = nbt.method_10554("palette", 10);
        List<class_2680> palette = new ArrayList<>();
        for (int i = 0; i < paletteList.size(); i++) {
            class_2487 entry = paletteList.method_10602(i);
            class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(entry.method_10558("Name")));
            class_2680 state = block.method_9564();
            class_2487 properties = entry.method_10562("Properties");
            for (String name : properties.method_10541()) {
                state = with(state, block.method_9595().method_11663(name), properties.method_10558(name));
            }
            palette.add(state);
        }
        class_2499 blockList = nbt.method_10554("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            class_2487 entry = blockList.method_10602(i);
            class_2499 pos = entry.method_10554("pos", 3);
            blocks.add(new Block(new class_2338(pos.method_10600(0), pos.method_10600(1), pos.method_10600(2)), palette.get(entry.method_10550("state"))));
        }
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property == null ? state : property.method_11900(value).map(v -> state.method_11657(property, v)).orElse(state);
    }

    public class_2382 method_15166(class_2470 rotation) {
        return rotation == class_2470.field_11463 || rotation == class_2470.field_11465
                ? new class_2382(size.method_10260(), size.method_10264(), size.method_10263()) : size;
    }

    /** Mirrors, then turns a template position about the template origin, and places that origin at the given one. */
    private static class_2338 transform(class_3492 data, class_2338 pos, class_2338 origin) {
        // Turns about the template origin only; Minecraft turns about the placement data's pivot.
        int x = data.method_15114() == class_2415.field_11301 ? -pos.method_10263() : pos.method_10263();
        int z = data.method_15114() == class_2415.field_11300 ? -pos.method_10260() : pos.method_10260();
        class_2338 turned = switch (data.method_15113()) {
            case field_11463 -> new class_2338(-z, pos.method_10264(), x);
            case field_11464 -> new class_2338(-x, pos.method_10264(), -z);
            case field_11465 -> new class_2338(z, pos.method_10264(), -x);
            default -> new class_2338(x, pos.method_10264(), z);
        };
        return turned.method_10069(origin.method_10263(), origin.method_10264(), origin.method_10260());
    }

    /** Writes every palette block (air included) at its transformed position from pos; false for an empty template. */
    public boolean method_15172(class_5281 world, class_2338 pos, class_2338 pivot, class_3492 data, class_5819 random, int flags) {
        // Block states are placed as read, not mirrored or rotated, and pivot and random are
        // ignored; Minecraft also turns states, runs processors and spawns entities.
        for (Block block : blocks) {
            world.method_8652(transform(data, block.pos(), pos), block.state(), flags);
        }
        return !blocks.isEmpty();
    }

    public class_3341 method_16187(class_3492 data, class_2338 pos) {
        return class_3341.method_34390(transform(data, class_2338.field_10980, pos),
                transform(data, new class_2338(size.method_10263() - 1, size.method_10264() - 1, size.method_10260() - 1), pos));
    }
}
