// Stand-in for Minecraft's AbstractNbtNumber (net/minecraft/nbt/AbstractNbtNumber): a numeric NBT value.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    private final Number value;
    private final byte type;

    protected class_2514(Number value, int type) {
        this.value = value;
        this.type = (byte) type;
    }

    public byte method_10698() {
        return value.byteValue();
    }

    public int method_10701() {
        return value.intValue();
    }

    public long method_10699() {
        return value.longValue();
    }

    public float method_10700() {
        return value.floatValue();
    }

    public double method_10697() {
        return value.doubleValue();
    }

    @Override
    public byte method_10711() {
        return type;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2514 n && n.type == type && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Prints the bare number; Minecraft's tags add a type suffix such as 5b, 5s, 5L, 5.0f or 5.0d.
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
