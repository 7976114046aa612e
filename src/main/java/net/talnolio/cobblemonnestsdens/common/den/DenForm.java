/*
 * Lists the four egg rarities in rank order with their serialised names, and rolls a form,
 * optionally biased toward a lured form.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import net.minecraft.class_3542;
import net.minecraft.class_5819;

public enum DenForm implements class_3542 {
    NORMAL("normal"),
    RARE("rare"),
    EPIC("epic"),
    LEGENDARY("legendary");

    private final String serialisedName;

    DenForm(String serialisedName) {
        this.serialisedName = serialisedName;
    }

    @Override
    public String method_15434() {
        return serialisedName;
    }

    public static DenForm random(class_5819 random) {
        // This is one roll out of 100: 0 gives LEGENDARY (1%), 1 to 7 give EPIC (7%), 8 to 27 give
        // RARE (20%), and the remaining 72 give NORMAL.
        int roll = random.method_43048(100);

        if (roll == 0) {
            return LEGENDARY;
        }

        if (roll < 8) {
            return EPIC;
        }

        if (roll < 28) {
            return RARE;
        }

        return NORMAL;
    }

    public static DenForm random(class_5819 random, DenForm luredForm, int lureChance) {
        // If the lure check fails, a second, independent roll picks the form as usual, so the
        // lured form can still come up.
        if (luredForm != null && lureChance > 0 && random.method_43048(100) < Math.min(100, lureChance)) {
            return luredForm;
        }

        return random(random);
    }

    public int rarityRank() {
        return switch (this) {
            case NORMAL -> 0;
            case RARE -> 1;
            case EPIC -> 2;
            case LEGENDARY -> 3;
        };
    }
}
