// Stand-in for Cobblemon's Stats: the permanent stats.
package com.cobblemon.mod.common.api.pokemon.stats;

import java.util.List;

public enum Stats implements Stat {
    /**
     * Cobblemon also has accuracy and evasion; this stub omits them.
     */
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public List<Stat> getPERMANENT() {
            return List.of(values());
        }
    }
}
