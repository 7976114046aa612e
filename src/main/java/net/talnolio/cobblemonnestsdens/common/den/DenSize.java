/*
 * Lists the two den sizes, each with the serialised name it uses in data and its egg capacity:
 * medium holds one egg and large holds two.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import net.minecraft.class_3542;

public enum DenSize implements class_3542 {
    MEDIUM("medium", 1),
    LARGE("large", 2);

    private final String serialisedName;
    private final int eggCapacity;

    DenSize(String serialisedName, int eggCapacity) {
        this.serialisedName = serialisedName;
        this.eggCapacity = eggCapacity;
    }

    public int getEggCapacity() {
        return this.eggCapacity;
    }

    @Override
    public String method_15434() {
        return this.serialisedName;
    }
}
