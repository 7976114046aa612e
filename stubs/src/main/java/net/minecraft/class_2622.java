// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (net/minecraft/network/packet/s2c/play/BlockEntityUpdateS2CPacket): a block entity's client NBT.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2487 field_12039;

    private class_2622(class_2487 nbt) {
        this.field_12039 = nbt;
    }

    /** Takes the block entity's initial chunk data NBT, as the client would receive it. */
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_16887(blockEntity.method_10997().method_30349()));
    }

    public class_2487 method_11290() {
        return field_12039;
    }
}
