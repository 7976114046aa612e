/*
 * Defines a nest egg item that hatches a Cobblemon Pokémon after the player carrying it has
 * travelled far enough. Factory methods write the species id, progress counters and optional den
 * bonuses into the stack's custom data tag, along with a display name and model data based on the
 * species' type; render stacks carry only the visual parts. On each server-side inventory tick,
 * the player's summed travel statistics are compared with the stored last reading, and the
 * difference is added to progress in batches. Once progress reaches the required distance, hatch
 * builds a level 1 Pokémon with the stored bonuses and stores it in the party or PC, or else
 * spawns it beside the player, then consumes the egg.
 */
package net.talnolio.cobblemonnestsdens.common.item;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;

import net.talnolio.cobblemonnestsdens.NestsAndDens;
import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.talnolio.cobblemonnestsdens.common.den.DenEggReward;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5250;
import net.minecraft.class_9279;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

public class NestEggItem extends class_1792 {
    private static final String SPECIES_TAG = "Species";
    private static final String PROGRESS_CM_TAG = "ProgressCm";
    private static final String LAST_DISTANCE_CM_TAG = "LastDistanceCm";
    private static final String REQUIRED_DISTANCE_CM_TAG = "RequiredDistanceCm";
    private static final String RARITY_TAG = "Rarity";
    private static final String BOOSTED_IVS_TAG = "BoostedIvs";
    private static final String BOOSTED_EVS_TAG = "BoostedEvs";
    private static final String SHINY_BOOST_TAG = "ShinyBoost";
    private static final String LEGENDARY_APPEARANCE_TAG = "LegendaryAppearance";
    /**
     * Travel statistics are read in centimetres, so each step counts as 100 cm; for example, 5
     * steps equal 500 cm.
     */
    private static final int CENTIMETRES_PER_STEP = 100;
    /**
     * New travel below this amount is not written back. Because the stored last reading stays
     * unchanged, later ticks see a growing delta until it reaches 400 cm, the egg completes, or
     * the required distance changes.
     */
    private static final int PROGRESS_SYNC_BATCH_CM = 400;

    public NestEggItem(class_1792.class_1793 properties) {
        super(properties.method_7889(1));
    }

    /**
     * Builds a fresh egg with zero progress, the species' type-based model data and a type-based
     * name, and stores every counter in the custom data tag.
     */
    public static class_1799 create(Species species, class_3222 player, class_1792 item) {
        class_1799 stack = new class_1799(item);
        class_2487 tag = new class_2487();
        tag.method_10582(SPECIES_TAG, species.getResourceIdentifier().toString());
        tag.method_10569(PROGRESS_CM_TAG, 0);
        // Storing the player's current travel total here means only travel made after the egg is
        // created counts toward hatching.
        tag.method_10569(LAST_DISTANCE_CM_TAG, getTotalTravelDistanceCm(player));
        // The required distance is stored without the Flame Body reduction; inventoryTick
        // recomputes it and rewrites it when the party changes.
        tag.method_10569(REQUIRED_DISTANCE_CM_TAG, getRequiredDistanceCm(species, false));

        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        stack.method_57379(class_9334.field_49631, buildDisplayName(species));
        stack.method_57379(class_9334.field_49637, new class_9280(resolveAppearance(species).modelData()));

        return stack;
    }

    public static class_1799 createDenReward(DenEggReward reward, class_3222 player, class_1792 item) {
        return createDenReward(reward, player, item, false);
    }

    public static class_1799 createLegendaryNestReward(DenEggReward reward, class_3222 player, class_1792 item) {
        return createDenReward(reward, player, item, true);
    }

    /**
     * Starts from create and then layers den bonuses on top. The boost lists and the shiny flag
     * are written only when present, so plain rewards keep a minimal tag.
     */
    private static class_1799 createDenReward(DenEggReward reward, class_3222 player, class_1792 item, boolean legendaryAppearance) {
        class_1799 stack = create(reward.species(), player, item);
        class_2487 tag = getOrCreateTag(stack);

        if (!reward.boostedIvs().isEmpty()) {
            tag.method_10566(BOOSTED_IVS_TAG, saveStats(reward.boostedIvs()));
        }
        if (!reward.boostedEvs().isEmpty()) {
            tag.method_10566(BOOSTED_EVS_TAG, saveStats(reward.boostedEvs()));
        }
        if (reward.shinyBoosted()) {
            tag.method_10556(SHINY_BOOST_TAG, true);
        }
        // Stored as the lowercase enum name; getRarity upper-cases it again to read it back.
        tag.method_10582(RARITY_TAG, reward.form().name().toLowerCase());
        saveTag(stack, tag);
        if (legendaryAppearance) {
            tag.method_10556(LEGENDARY_APPEARANCE_TAG, true);
            saveTag(stack, tag);
            // The legendary model data replaces the type-based one set by create.
            stack.method_57379(class_9334.field_49637, new class_9280(NestEggAppearance.LEGENDARY.modelData()));
        }
        // The boolean flag is true for every form other than NORMAL; syncRarityVisuals keeps it in
        // step on later ticks.
        stack.method_57379(class_9334.field_49641, reward.form() != DenForm.NORMAL);
        stack.method_57379(class_9334.field_49631, buildDisplayName(reward.species()));

        return stack;
    }

    /**
     * Adds description, rarity and hatch-distance lines only for stacks that carry a species id,
     * so render stacks show just the base tooltip.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltipComponents, class_1836 tooltipFlag) {
        super.method_7851(stack, context, tooltipComponents, tooltipFlag);

        Species species = getSpecies(stack);
        if (species == null) {
            return;
        }

        tooltipComponents.add(class_2561.method_43471("tooltip.cobblemonnestsdens.nest_egg.description")
                .method_10862(class_2583.field_24360.method_36139(0xCFCFCF)));
        tooltipComponents.add(getRarityMessage(stack).method_27696(class_2583.field_24360.method_36139(getRarityColour(stack))));
        tooltipComponents.add(getHatchProgressMessage(stack, species)
                .method_27696(class_2583.field_24360.method_36139(0xCFCFCF)));
        // The type and exact species are listed only when NestsAndDens.isDev is set; otherwise the
        // tooltip does not reveal which Pokémon will hatch.
        if (NestsAndDens.isDev) {
            tooltipComponents.add(class_2561.method_43469("tooltip.cobblemonnestsdens.nest_egg.type", formatTypeName(species))
                    .method_10862(class_2583.field_24360.method_36139(0xCFCFCF)));
            tooltipComponents.add(class_2561.method_43469("tooltip.cobblemonnestsdens.nest_egg.pokemon", species.getTranslatedName())
                    .method_10862(class_2583.field_24360.method_36139(0xCFCFCF)));
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean isSelected) {
        super.method_7888(stack, level, entity, slotId, isSelected);

        // The remaining logic runs only when level.method_8608() is false and the holder is a
        // class_3222 player, since the travel statistics and party storage are read from that
        // player.
        if (level.method_8608() || !(entity instanceof class_3222 player)) {
            return;
        }

        Species species = getSpecies(stack);
        if (species == null) {
            return;
        }

        class_2487 tag = getOrCreateTag(stack);
        // Runs on every tick before the distance check, so a rare egg's model data and flag are
        // corrected even while the player stands still.
        syncRarityVisuals(stack, tag, species);
        int totalDistance = getTotalTravelDistanceCm(player);
        // A missing stored reading counts as the current total, which gives a delta of 0.
        int lastDistance = tag.method_10545(LAST_DISTANCE_CM_TAG) ? tag.method_10550(LAST_DISTANCE_CM_TAG) : totalDistance;
        // Clamped so that a travel total lower than the stored reading yields 0 rather than
        // negative progress.
        int delta = Math.max(0, totalDistance - lastDistance);
        if (delta <= 0) {
            return;
        }

        boolean hasFlameBody = hasFlameBodyInParty(player);
        int requiredDistance = getRequiredDistanceCm(species, hasFlameBody);
        // Progress is capped at the requirement; for example, with 512000 required, 510000 stored
        // and a delta of 5000, progress becomes 512000.
        int progress = Math.min(requiredDistance, tag.method_10550(PROGRESS_CM_TAG) + delta);
        // A change in the required distance, such as a Flame Body Pokémon joining or leaving the
        // party, forces a write even for a small delta.
        boolean shouldSync = delta >= PROGRESS_SYNC_BATCH_CM
                || progress >= requiredDistance
                || tag.method_10550(REQUIRED_DISTANCE_CM_TAG) != requiredDistance;
        if (!shouldSync) {
            return;
        }

        // The tag is left unwritten while the egg is in the selected slot or is the same stack
        // object as player.method_6079(). The stored last reading therefore stays fixed, so travel
        // made while holding the egg is still counted by the next write.
        boolean isHeld = isSelected || player.method_6079() == stack;
        if (!isHeld) {
            boolean changed = false;
            if (tag.method_10550(PROGRESS_CM_TAG) != progress) {
                tag.method_10569(PROGRESS_CM_TAG, progress);
                changed = true;
            }
            if (tag.method_10550(LAST_DISTANCE_CM_TAG) != totalDistance) {
                tag.method_10569(LAST_DISTANCE_CM_TAG, totalDistance);
                changed = true;
            }
            if (tag.method_10550(REQUIRED_DISTANCE_CM_TAG) != requiredDistance) {
                tag.method_10569(REQUIRED_DISTANCE_CM_TAG, requiredDistance);
                changed = true;
            }
            if (changed) {
                saveTag(stack, tag);
            }
        }

        // Completion is checked whether or not the stack is held, so holding the egg does not
        // delay hatching.
        if (progress < requiredDistance) {
            return;
        }

        hatch(stack, player, species);
    }

    /**
     * Hatches immediately regardless of progress; it returns false, and does nothing, only when
     * the stack has no readable species.
     */
    public static boolean hatchNow(class_1799 stack, class_3222 player) {
        Species species = getSpecies(stack);
        if (species == null) {
            return false;
        }

        hatch(stack, player, species);
        return true;
    }

    private static void hatch(class_1799 stack, class_3222 player, Species species) {
        // The species is turned into properties through its identifier string and created for the
        // player, then forced to level 1 before the stored bonuses are applied.
        Pokemon pokemon = PokemonProperties.Companion.parse(species.getResourceIdentifier().toString()).create(player);
        pokemon.setLevel(1);
        applyStoredDenBonuses(stack, pokemon);
        PokeBallSelection pokeBallSelection = findPokeBall(player);
        // Space is checked before any store attempt, so a full party and PC skip the capture
        // branches and lead straight to spawning.
        boolean hasStorageSpace = hasStorageSpace(player);

        boolean caught = false;
        // When the config does not require a ball, a standard Poké Ball is recorded and no
        // inventory item is used.
        if (hasStorageSpace && !NestsDensConfig.requirePokeBallForEggHatchCapture()) {
            pokemon.setCaughtBall(PokeBalls.INSTANCE.getPOKE_BALL());
            caught = tryStorePokemon(player, pokemon);
        } else if (pokeBallSelection != null && hasStorageSpace) {
            pokemon.setCaughtBall(pokeBallSelection.item().getPokeBall());
            if (tryStorePokemon(player, pokemon)) {
                // The ball is consumed only after the store succeeds, so a failed store keeps it.
                pokeBallSelection.stack().method_7934(1);
                caught = true;
            }
        }

        // If the Pokémon was not stored, it spawns as a wild entity at the player's position
        // instead, with the level and bonuses set above.
        if (!caught) {
            PokemonEntity pokemonEntity = new PokemonEntity(player.method_37908(), pokemon, CobblemonEntities.POKEMON);
            pokemonEntity.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            player.method_37908().method_8649(pokemonEntity);
        }

        // The egg is decremented in every path, whether the Pokémon was stored or spawned.
        stack.method_7934(1);
        player.method_7353(class_2561.method_43470("Your nest egg hatched into ")
                .method_10852(species.getTranslatedName())
                .method_10852(class_2561.method_43470("!")), true);
    }

    /**
     * Tries the party first and falls back to the PC; it returns false only when both add calls
     * fail.
     */
    private static boolean tryStorePokemon(class_3222 player, Pokemon pokemon) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore.add(pokemon)) {
            return true;
        }

        PCStore pcStore = Cobblemon.INSTANCE.getStorage().getPC(player);
        return pcStore.add(pokemon);
    }

    /**
     * Mirrors tryStorePokemon's order and reports true when either the party or the PC has a first
     * available position.
     */
    private static boolean hasStorageSpace(class_3222 player) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore.getFirstAvailablePosition() != null) {
            return true;
        }

        PCStore pcStore = Cobblemon.INSTANCE.getStorage().getPC(player);
        return pcStore.getFirstAvailablePosition() != null;
    }

    /**
     * Scans each party slot and skips empty slots and Pokémon without an ability. Names are
     * compared with spaces removed and case ignored, so "Flame Body" and "flamebody" both match.
     */
    private boolean hasFlameBodyInParty(class_3222 player) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (int index = 0; index < partyStore.size(); index++) {
            Pokemon pokemon = partyStore.get(index);
            if (pokemon == null || pokemon.getAbility() == null) {
                continue;
            }

            String abilityName = pokemon.getAbility().getName();
            if (abilityName != null && abilityName.replace(" ", "").equalsIgnoreCase("flamebody")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: if the config returns 5120 steps, the base is 512000 cm; with Flame Body it becomes
     * 512000 * 3 / 4 = 384000 cm. Integer division rounds down.
     */
    private static int getRequiredDistanceCm(Species species, boolean hasFlameBody) {
        int baseSteps = NestsDensConfig.averageEggHatchSteps();
        int baseDistance = baseSteps * CENTIMETRES_PER_STEP;
        return hasFlameBody ? (baseDistance * 3) / 4 : baseDistance;
    }

    /**
     * Sums six custom statistic counters from the player's statistics; the total is treated as
     * centimetres travelled.
     */
    private static int getTotalTravelDistanceCm(class_3222 player) {
        return player.method_14248().method_15024(class_3468.field_15419, class_3468.field_15377)
                + player.method_14248().method_15024(class_3468.field_15419, class_3468.field_15364)
                + player.method_14248().method_15024(class_3468.field_15419, class_3468.field_15376)
                + player.method_14248().method_15024(class_3468.field_15419, class_3468.field_15413)
                + player.method_14248().method_15024(class_3468.field_15419, class_3468.field_15426)
                + player.method_14248().method_15024(class_3468.field_15419, class_3468.field_15423);
    }

    /**
     * When the stack has no custom data, a new empty tag is returned that is not attached to the
     * stack, so callers must pass their edits to saveTag to persist them.
     */
    private static class_2487 getOrCreateTag(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        return customData == null ? new class_2487() : customData.method_57461();
    }

    private static void saveTag(class_1799 stack, class_2487 tag) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Returns null when the tag has no species key or the stored string does not parse as an
     * identifier; otherwise it returns whatever the species registry gives for that id.
     */
    private static Species getSpecies(class_1799 stack) {
        class_2487 tag = getOrCreateTag(stack);
        if (!tag.method_10545(SPECIES_TAG)) {
            return null;
        }

        class_2960 speciesId = class_2960.method_12829(tag.method_10558(SPECIES_TAG));
        return speciesId == null ? null : PokemonSpecies.INSTANCE.getByIdentifier(speciesId);
    }

    /**
     * Each listed IV is set to 31 and each listed EV to 252; stats that are not listed keep the
     * values the Pokémon was created with.
     */
    private static void applyStoredDenBonuses(class_1799 stack, Pokemon pokemon) {
        class_2487 tag = getOrCreateTag(stack);
        for (Stat stat : readStats(tag, BOOSTED_IVS_TAG)) {
            pokemon.setIV(stat, 31);
        }
        for (Stat stat : readStats(tag, BOOSTED_EVS_TAG)) {
            pokemon.setEV(stat, 252);
        }
        if (tag.method_10577(SHINY_BOOST_TAG)) {
            pokemon.setShiny(true);
        }
    }

    /**
     * Saves each stat's lowercase toString, which readStats matches back case-insensitively.
     */
    private static class_2499 saveStats(Iterable<Stat> stats) {
        class_2499 listTag = new class_2499();
        for (Stat stat : stats) {
            listTag.add(class_2519.method_23256(stat.toString().toLowerCase()));
        }
        return listTag;
    }

    /**
     * Names are matched against Stats.PERMANENT. A name that matches none is dropped silently, and
     * an absent key gives an empty list.
     */
    private static List<Stat> readStats(class_2487 tag, String key) {
        List<Stat> stats = new ArrayList<>();
        if (!tag.method_10545(key)) {
            return stats;
        }

        class_2499 listTag = tag.method_10554(key, class_2520.field_33258);
        for (int index = 0; index < listTag.size(); index++) {
            String name = listTag.method_10608(index);
            for (Stat stat : Stats.Companion.getPERMANENT()) {
                if (stat.toString().equalsIgnoreCase(name)) {
                    stats.add(stat);
                    break;
                }
            }
        }
        return stats;
    }

    /**
     * The item name uses the formatted primary type, not the species name.
     */
    private static class_2561 buildDisplayName(Species species) {
        return class_2561.method_43469("item.cobblemonnestsdens.nest_egg.named", formatTypeName(species));
    }

    public static class_1799 createRenderStack(Species species, class_1792 item) {
        return createRenderStack(species, item, DenForm.NORMAL, false);
    }

    public static class_1799 createRenderStack(Species species, class_1792 item, DenForm rarity) {
        return createRenderStack(species, item, rarity, false);
    }

    public static class_1799 createLegendaryRenderStack(Species species, class_1792 item) {
        return createRenderStack(species, item, DenForm.LEGENDARY, true);
    }

    /**
     * Render stacks get only the model data and name, with no species id, so the tooltip and
     * inventoryTick do nothing for them. A rarity tag and the flag are added only for rarities
     * other than NORMAL.
     */
    private static class_1799 createRenderStack(Species species, class_1792 item, DenForm rarity, boolean legendaryAppearance) {
        class_1799 stack = new class_1799(item);
        NestEggAppearance appearance = legendaryAppearance ? NestEggAppearance.LEGENDARY : resolveAppearance(species);
        stack.method_57379(class_9334.field_49637, new class_9280(appearance.modelData()));
        stack.method_57379(class_9334.field_49631, buildDisplayName(species));
        if (rarity != DenForm.NORMAL) {
            class_2487 tag = new class_2487();
            tag.method_10582(RARITY_TAG, rarity.name().toLowerCase());
            if (legendaryAppearance) {
                tag.method_10556(LEGENDARY_APPEARANCE_TAG, true);
            }
            saveTag(stack, tag);
            stack.method_57379(class_9334.field_49641, true);
        }
        return stack;
    }

    /**
     * An absent or unrecognised rarity string falls back to NORMAL instead of throwing.
     */
    private static DenForm getRarity(class_1799 stack) {
        class_2487 tag = getOrCreateTag(stack);
        if (!tag.method_10545(RARITY_TAG)) {
            return DenForm.NORMAL;
        }

        try {
            return DenForm.valueOf(tag.method_10558(RARITY_TAG).toUpperCase());
        } catch (IllegalArgumentException exception) {
            return DenForm.NORMAL;
        }
    }

    private static class_5250 getRarityMessage(class_1799 stack) {
        DenForm rarity = getRarity(stack);
        // The translation key suffix comes from rarity.method_15434().
        return class_2561.method_43471(
                "tooltip.cobblemonnestsdens.nest_egg.rarity." + rarity.method_15434());
    }

    private static int getRarityColour(class_1799 stack) {
        // The switch lists the four DenForm constants, each with its own tooltip colour.
        return switch (getRarity(stack)) {
            case NORMAL -> 0xCFCFCF;
            case RARE -> 0x72F0A0;
            case EPIC -> 0xB978FF;
            case LEGENDARY -> 0xFFD76A;
        };
    }

    private static NestEggAppearance resolveAppearance(Species species) {
        return NestEggAppearance.fromPrimaryType(species.getPrimaryType());
    }

    /**
     * Only stacks with a stored rarity are touched. The model data is rewritten only when it
     * differs, to the legendary appearance if that flag is set and otherwise to the type-based
     * one.
     */
    private static void syncRarityVisuals(class_1799 stack, class_2487 tag, Species species) {
        if (!tag.method_10545(RARITY_TAG)) {
            return;
        }

        DenForm rarity = getRarity(stack);
        NestEggAppearance appearance = tag.method_10577(LEGENDARY_APPEARANCE_TAG)
                ? NestEggAppearance.LEGENDARY
                : resolveAppearance(species);
        int expectedModelData = appearance.modelData();
        class_9280 currentModelData = stack.method_57824(class_9334.field_49637);

        if (currentModelData == null || currentModelData.comp_2382() != expectedModelData) {
            stack.method_57379(class_9334.field_49637, new class_9280(expectedModelData));
        }

        stack.method_57379(class_9334.field_49641, rarity != DenForm.NORMAL);
    }

    /**
     * Capitalises the primary type name, so "FIRE" becomes "Fire". A null or blank type name falls
     * back to the NORMAL appearance's model suffix.
     */
    private static String formatTypeName(Species species) {
        ElementalType primaryType = species.getPrimaryType();
        if (primaryType == null || primaryType.getName() == null || primaryType.getName().isBlank()) {
            return NestEggAppearance.NORMAL.modelSuffix();
        }

        String typeName = primaryType.getName();
        return Character.toUpperCase(typeName.charAt(0)) + typeName.substring(1).toLowerCase();
    }

    /**
     * Buckets remaining egg cycles: 0 means ready, 1–5 very close, 6–10 close, 11–40 far, and
     * above 40 very far.
     */
    private static class_5250 getHatchProgressMessage(class_1799 stack, Species species) {
        int remainingCycles = getRemainingEggCycles(stack, species);
        String key;
        if (remainingCycles <= 0) {
            key = "tooltip.cobblemonnestsdens.nest_egg.hatch_ready_now";
        } else if (remainingCycles <= 5) {
            key = "tooltip.cobblemonnestsdens.nest_egg.hatch_very_close";
        } else if (remainingCycles <= 10) {
            key = "tooltip.cobblemonnestsdens.nest_egg.hatch_close";
        } else if (remainingCycles <= 40) {
            key = "tooltip.cobblemonnestsdens.nest_egg.hatch_far";
        } else {
            key = "tooltip.cobblemonnestsdens.nest_egg.hatch_very_far";
        }

        return class_2561.method_43471(key);
    }

    /**
     * Uses the stored requirement when present, which may include the Flame Body reduction.
     * Ceiling division by 25500 cm gives, for example, 30000 cm remaining → (30000 + 25499) /
     * 25500 = 2 cycles.
     */
    private static int getRemainingEggCycles(class_1799 stack, Species species) {
        class_2487 tag = getOrCreateTag(stack);
        int progress = Math.max(0, tag.method_10550(PROGRESS_CM_TAG));
        int requiredDistance = tag.method_10545(REQUIRED_DISTANCE_CM_TAG)
                ? tag.method_10550(REQUIRED_DISTANCE_CM_TAG)
                : getRequiredDistanceCm(species, false);
        int remainingDistance = Math.max(0, requiredDistance - progress);
        // One egg cycle is 255 steps
        int cycleDistance = 255 * CENTIMETRES_PER_STEP;
        return (remainingDistance + cycleDistance - 1) / cycleDistance;
    }

    /**
     * Same inputs as getRemainingEggCycles but rounded up to whole steps, so 250 cm remaining
     * gives (250 + 99) / 100 = 3 steps.
     */
    private static int getRemainingSteps(class_1799 stack, Species species) {
        class_2487 tag = getOrCreateTag(stack);
        int progress = Math.max(0, tag.method_10550(PROGRESS_CM_TAG));
        int requiredDistance = tag.method_10545(REQUIRED_DISTANCE_CM_TAG)
                ? tag.method_10550(REQUIRED_DISTANCE_CM_TAG)
                : getRequiredDistanceCm(species, false);
        int remainingDistance = Math.max(0, requiredDistance - progress);
        return (remainingDistance + CENTIMETRES_PER_STEP - 1) / CENTIMETRES_PER_STEP;
    }

    /**
     * Searches field_7547 first and then field_7544, and returns the first non-empty Poké Ball
     * stack found, or null when there is none.
     */
    private static PokeBallSelection findPokeBall(class_3222 player) {
        for (class_1799 inventoryStack : player.method_31548().field_7547) {
            if (!inventoryStack.method_7960() && inventoryStack.method_7909() instanceof PokeBallItem pokeBallItem) {
                return new PokeBallSelection(inventoryStack, pokeBallItem);
            }
        }

        for (class_1799 offhandStack : player.method_31548().field_7544) {
            if (!offhandStack.method_7960() && offhandStack.method_7909() instanceof PokeBallItem pokeBallItem) {
                return new PokeBallSelection(offhandStack, pokeBallItem);
            }
        }

        return null;
    }

    /**
     * Keeps the found stack so that hatch can consume one ball from it, together with the item,
     * which supplies the ball type.
     */
    private record PokeBallSelection(class_1799 stack, PokeBallItem item) {
    }

}
