/*
 * Fixed tuning values returned by static accessors, with nothing read from a file. Ticks convert
 * at the 20 per second that NestsDensTimeUtil uses. A "rarity" of 8 means one chance in 8.
 */
package net.talnolio.cobblemonnestsdens.common.config;

import java.util.List;

/**
 * Server-side tuning values. Chances are percentages unless named "rarity", which are one-in-N.
 */
public final class NestsDensConfig {
    /**
     * List.of gives an unmodifiable list of ten species ids, so callers cannot change the shared
     * pool they get back.
     */
    private static final List<String> ENDANGERED_NEST_POKEMON_POOL = List.of(
            "cobblemon:articuno", "cobblemon:zapdos", "cobblemon:moltres", "cobblemon:mewtwo", "cobblemon:mew",
            "cobblemon:raikou", "cobblemon:entei", "cobblemon:suicune", "cobblemon:lugia", "cobblemon:celebi");

    private NestsDensConfig() {
    }

    public static int nestRarityChance() {
        return 8;
    }

    public static int denRarityChance() {
        return 64;
    }

    /**
     * 6000 ticks / 20 = 300 seconds, so one egg every five minutes.
     */
    public static int nestEggIntervalTicks() {
        return 6000;
    }

    /**
     * 24000 ticks / 20 = 1200 seconds, which is 20:00.
     */
    public static int denReactivationDelayTicks() {
        return 24000;
    }

    public static boolean requirePokeBallForEggHatchCapture() {
        return false;
    }

    public static int averageEggHatchSteps() {
        return 5120;
    }

    public static int standardNestEpicEggChance() {
        return 5;
    }

    public static int standardNestRareEggChance() {
        return 20;
    }

    public static int fossilisedNestChance() {
        return 10;
    }

    public static int endangeredNestChance() {
        return 25;
    }

    public static int endangeredNestLegendaryEggChance() {
        return 25;
    }

    public static List<String> endangeredNestPokemonPool() {
        return ENDANGERED_NEST_POKEMON_POOL;
    }
}
