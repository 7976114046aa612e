/*
 * Runs a nest that makes an egg for a nearby player on a timer, holds it until someone collects it
 * or it hatches, and takes treats that shorten the wait and bias the egg's type. serverTick drives
 * the timer. With no egg stored, once nextEggTime is reached and a server player is in range,
 * NestEggResolver picks a species, and the nest stores it with a rolled form and uses up the
 * treats. collectEgg and hatchEgg both end in clearEggState, which schedules the next egg. The
 * state is saved to NBT, sent to clients as the update tag, and mirrored in the block's HAS_EGG
 * property.
 */
package net.talnolio.cobblemonnestsdens.common.block.entity;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import net.talnolio.cobblemonnestsdens.NestsAndDens;
import net.talnolio.cobblemonnestsdens.common.block.NestBlock;
import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.den.DenEggReward;
import net.talnolio.cobblemonnestsdens.common.den.DenEggRewardGenerator;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.item.NestEggAppearance;
import net.talnolio.cobblemonnestsdens.common.item.NestEggItem;
import net.talnolio.cobblemonnestsdens.common.item.NestTreatItem;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggResolver;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggSelection;
import net.talnolio.cobblemonnestsdens.common.util.NestsDensTimeUtil;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class NestBlockEntity extends class_2586 {
    private static final String NEXT_EGG_TIME_TAG = "NextEggTime";
    private static final String STORED_SPECIES_TAG = "StoredSpecies";
    private static final String STORED_FORM_TAG = "StoredForm";
    private static final String LAST_TOUCHED_TIME_TAG = "LastTouchedTime";
    private static final String TREAT_ITEM_TAG = "TreatItem";
    private static final String TREAT_COUNT_TAG = "TreatCount";
    private static final int GENERATED_MIN_DELAY_TICKS = NestsDensTimeUtil.getTimeMin(3);
    private static final int GENERATED_MAX_DELAY_TICKS = NestsDensTimeUtil.getTimeMin(5);
    private static final int RESOLVE_RETRY_DELAY_TICKS = NestsDensTimeUtil.getTimeSec(30);
    private static final int AUTO_HATCH_AFTER_TICKS = NestsDensTimeUtil.getTimeMin(20);
    /**
     * Each treat adds 5% affinity chance, up to 70%, so 14 treats reach the cap (14 × 0.05 = 0.7).
     */
    private static final float TREAT_TYPE_BIAS_PER_TREAT = 0.05F;
    private static final float MAX_TREAT_TYPE_BIAS = 0.7F;
    private static final int UPDATE_INTERVAL_TICKS = NestsDensTimeUtil.getTimeSec(1);
    private static final double PLAYER_SEARCH_RADIUS = 64.0;

    /**
     * Game tick at which the next egg may appear; 0 means no egg has been scheduled yet.
     */
    private int nextEggTime;
    /**
     * Tick the egg was made or last collected; the auto-hatch delay is measured from this tick.
     */
    private int lastTouchedTime;
    @Nullable
    private class_2960 storedSpeciesId;
    private DenForm storedForm = DenForm.NORMAL;
    @Nullable
    private class_2960 treatItemId;
    private int treatCount;

    public NestBlockEntity(class_2338 pos, class_2680 blockState) {
        super(NestsDensBlockEntities.NEST, pos, blockState);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, NestBlockEntity nestBlockEntity) {
        if (!(level instanceof class_3218 serverLevel)) {
            return;
        }

        int gameTime = NestsDensTimeUtil.toIntTicks(serverLevel.method_8510());

        // The first tick with no schedule only sets the timer, which also covers loaded data that
        // lacks the tag.
        if (nestBlockEntity.nextEggTime == 0) {
            nestBlockEntity.nextEggTime = NestsDensTimeUtil.toIntTicks((long) gameTime + eggIntervalTicks());
            nestBlockEntity.method_5431();
            return;
        }

        // The checks below run only on ticks that are multiples of UPDATE_INTERVAL_TICKS, so every
        // nest checks on the same ticks.
        if (gameTime % UPDATE_INTERVAL_TICKS != 0) {
            return;
        }

        // While an egg is stored no new egg is made; if nobody touches it for
        // AUTO_HATCH_AFTER_TICKS it hatches where it sits.
        if (nestBlockEntity.storedSpeciesId != null) {
            if (gameTime - nestBlockEntity.lastTouchedTime >= AUTO_HATCH_AFTER_TICKS) {
                nestBlockEntity.hatchEgg(serverLevel);
            }
            return;
        }

        if (gameTime < nestBlockEntity.nextEggTime) {
            return;
        }

        // The resolver needs a player, so with nobody in range nextEggTime stays as it is and the
        // check repeats at the next interval.
        class_1657 nearbyPlayer = serverLevel.method_18459(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, PLAYER_SEARCH_RADIUS, false);

        if (!(nearbyPlayer instanceof class_3222 serverPlayer)) {
            return;
        }

        Species species;
        try {
            // The treat affinity and chance are passed in, so the treats bias which species is
            // picked.
            NestEggSelection selection = NestEggResolver.resolve(
                    serverPlayer,
                    pos,
                    serverLevel.field_9229,
                    nestBlockEntity.getTreatAffinity(),
                    nestBlockEntity.getTreatAffinityChance()
            );
            species = selection.randomSpecies().orElse(null);
        } catch (RuntimeException exception) {
            nestBlockEntity.nextEggTime = gameTime + RESOLVE_RETRY_DELAY_TICKS;
            nestBlockEntity.method_5431();
            nestBlockEntity.sendUpdates();

            NestsAndDens.LOGGER.warn(
                    "Failed to resolve nest egg contents at {}. Delaying egg generation retry by {} ticks.",
                    pos,
                    RESOLVE_RETRY_DELAY_TICKS,
                    exception
            );
            return;
        }

        // An empty selection is retried after the same delay as a failure.
        if (species == null) {
            nestBlockEntity.nextEggTime = gameTime + RESOLVE_RETRY_DELAY_TICKS;
            nestBlockEntity.method_5431();
            nestBlockEntity.sendUpdates();
            return;
        }

        nestBlockEntity.storedSpeciesId = species.getResourceIdentifier();
        nestBlockEntity.storedForm = DenEggRewardGenerator.rollStandardNestForm(serverLevel.field_9229);
        // Making the egg uses up any treats in the nest.
        nestBlockEntity.treatItemId = null;
        nestBlockEntity.treatCount = 0;
        // Starts the auto-hatch clock.
        nestBlockEntity.lastTouchedTime = gameTime;
        nestBlockEntity.updateEggState(true);
        nestBlockEntity.method_5431();
        nestBlockEntity.sendUpdates();
    }

    public void onPlaced() {
        // Keeps a timer that was already scheduled, for example one restored from saved data.
        if (field_11863 instanceof class_3218 serverLevel && nextEggTime == 0) {
            nextEggTime = NestsDensTimeUtil.toIntTicks(serverLevel.method_8510() + eggIntervalTicks());
            method_5431();
        }
    }

    public void onGeneratedPlaced() {
        if (field_11863 instanceof class_3218 serverLevel) {
            int delay = GENERATED_MIN_DELAY_TICKS;
            if (GENERATED_MAX_DELAY_TICKS > GENERATED_MIN_DELAY_TICKS) {
                // The range includes both ends: nextDouble() is in [0,1), so the offset runs from
                // 0 to range−1 and the delay from min to max.
                int range = GENERATED_MAX_DELAY_TICKS - GENERATED_MIN_DELAY_TICKS + 1;
                delay += (int)(serverLevel.field_9229.method_43058() * range);
            }

            nextEggTime = NestsDensTimeUtil.toIntTicks(serverLevel.method_8510() + delay);
            storedSpeciesId = null;
            storedForm = DenForm.NORMAL;
            lastTouchedTime = 0;
            treatItemId = null;
            treatCount = 0;
            updateEggState(false);
            method_5431();
            sendUpdates();
        }
    }

    public boolean collectEgg(class_3222 player) {
        // Returns false on the client or when there is no egg, so the caller can treat the click
        // as not handled.
        if (field_11863 == null || field_11863.method_8608() || storedSpeciesId == null) {
            return false;
        }

        lastTouchedTime = NestsDensTimeUtil.toIntTicks(field_11863.method_8510());

        Species storedSpecies = PokemonSpecies.getByIdentifier(storedSpeciesId);
        // An id that no longer names a species drops the egg, and the call still counts as
        // handled.
        if (storedSpecies == null) {
            clearEggState();
            return true;
        }

        DenEggReward reward = DenEggRewardGenerator.createStandardNestReward(storedSpecies, storedForm, player.method_59922());
        class_1799 eggStack = NestEggItem.createDenReward(reward, player, NestsDensItems.NEST_EGG);
        // Anything the inventory cannot hold is dropped as an item entity half a block above the
        // player's feet.
        if (!player.method_31548().method_7394(eggStack)) {
            class_1542 itemEntity = new class_1542(field_11863, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), eggStack);
            field_11863.method_8649(itemEntity);
        }

        clearEggState();
        playEggTakenSound();
        return true;
    }

    private void playEggTakenSound() {
        if (field_11863 == null) {
            return;
        }

        // A null player means every nearby player hears the sound, including the one who collected
        // the egg.
        field_11863.method_8396(
                null,
                field_11867,
                class_3417.field_20609,
                class_3419.field_15245,
                1.0f,
                1.0f
        );
    }

    public boolean placeTreat(class_3222 player, class_1799 stackInHand) {
        // Treats are refused while an egg is stored or when the item is not a NestTreatItem.
        if (field_11863 == null || field_11863.method_8608() || storedSpeciesId != null || !(stackInHand.method_7909() instanceof NestTreatItem)) {
            return false;
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stackInHand.method_7909());
        if (itemId == null) {
            return false;
        }

        // A different kind of treat is refused while another kind is already in the nest.
        if (treatItemId != null && !treatItemId.equals(itemId)) {
            return false;
        }

        treatItemId = itemId;
        treatCount++;

        if (!player.method_31549().field_7477) {
            stackInHand.method_7934(1);
        }

        // Each treat takes 20% of the egg interval off the time left, but always leaves at least 1
        // tick. With an interval of 6000, 3000 ticks left becomes 1800, and 500 left becomes 1. A
        // timer that is already due is left alone.
        if (nextEggTime > field_11863.method_8510()) {
            int currentGameTime = NestsDensTimeUtil.toIntTicks(field_11863.method_8510());
            int remaining = nextEggTime - currentGameTime;
            nextEggTime = currentGameTime + Math.max(1, remaining - treatIntervalReductionTicks());
        }

        method_5431();
        sendUpdates();
        return true;
    }

    public boolean removeTreat(class_3222 player) {
        if (field_11863 == null || field_11863.method_8608() || treatItemId == null || treatCount <= 0) {
            return false;
        }

        // Creative players don't get the treats back, just as their treats were not used up when
        // placed.
        if (!player.method_31549().field_7477) {
            returnTreatToPlayer(player, treatItemId, treatCount);
        }

        treatItemId = null;
        treatCount = 0;
        method_5431();
        sendUpdates();
        return true;
    }

    public class_1799 getRenderEggStack() {
        if (storedSpeciesId == null) {
            return class_1799.field_8037;
        }

        Species storedSpecies = PokemonSpecies.getByIdentifier(storedSpeciesId);
        if (storedSpecies == null) {
            return class_1799.field_8037;
        }

        return NestEggItem.createRenderStack(storedSpecies, NestsDensItems.NEST_EGG, storedForm);
    }

    public class_1799 getRenderTreatStack() {
        if (treatItemId == null) {
            return class_1799.field_8037;
        }

        class_1792 item = class_7923.field_41178.method_10223(treatItemId);
        if (item == null) {
            return class_1799.field_8037;
        }

        // The stack count shows how many treats are in the nest, with at least 1 so the stack is
        // never empty.
        return new class_1799(item, Math.max(1, treatCount));
    }

    public boolean hasStoredEgg() {
        return storedSpeciesId != null;
    }

    @Nullable
    public Species getStoredSpecies() {
        return storedSpeciesId == null ? null : PokemonSpecies.getByIdentifier(storedSpeciesId);
    }

    public int getNextEggTime() {
        return nextEggTime;
    }

    public int getTicksUntilNextEgg() {
        // Returns 0 when an egg is already stored, when no timer is scheduled, or when the egg is
        // already due.
        if (field_11863 == null || storedSpeciesId != null || nextEggTime <= 0) {
            return 0;
        }
        return NestsDensTimeUtil.toIntTicks(Math.max(0, nextEggTime - field_11863.method_8510()));
    }

    @Nullable
    public class_1792 getTreatItem() {
        return treatItemId == null ? null : class_7923.field_41178.method_10223(treatItemId);
    }

    public int getTreatCount() {
        return treatCount;
    }

    private void hatchEgg(class_3218 level) {
        if (storedSpeciesId == null) {
            return;
        }

        // Parses the species id as a property string, so the hatched Pokémon has only its species
        // set; the stored form is not applied.
        PokemonEntity pokemonEntity = PokemonProperties.Companion.parse(storedSpeciesId.toString()).createEntity(level);
        pokemonEntity.method_5814(field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.0, field_11867.method_10260() + 0.5);
        level.method_8649(pokemonEntity);
        clearEggState();
    }

    private void clearEggState() {
        if (field_11863 != null) {
            // Schedules the next egg one full interval from now; with no level the time counts
            // from tick 0.
            nextEggTime = NestsDensTimeUtil.toIntTicks(field_11863.method_8510() + eggIntervalTicks());
        } else {
            nextEggTime = eggIntervalTicks();
        }
        storedSpeciesId = null;
        storedForm = DenForm.NORMAL;
        treatItemId = null;
        treatCount = 0;
        // Zero means no auto-hatch clock is running.
        lastTouchedTime = 0;
        updateEggState(false);
        method_5431();
        sendUpdates();
    }

    private void returnTreatToPlayer(class_3222 player, @Nullable class_2960 itemId, int count) {
        // Does nothing when there is no level, no treat id, or a count of 0 or less.
        if (field_11863 == null || itemId == null || count <= 0) {
            return;
        }

        class_1792 item = class_7923.field_41178.method_10223(itemId);
        // An unknown id resolves to air here, and air is never given back.
        if (item == null || item == class_1802.field_8162) {
            return;
        }

        // Splits the count into stacks no larger than the item's max stack size; with 70 treats
        // and a max of 64 the player gets 64, then 6.
        int remaining = count;
        while (remaining > 0) {
            class_1799 returnStack = new class_1799(item, Math.min(item.method_7882(), remaining));
            remaining -= returnStack.method_7947();
            if (!player.method_31548().method_7394(returnStack)) {
                class_1542 itemEntity = new class_1542(field_11863, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), returnStack);
                field_11863.method_8649(itemEntity);
            }
        }
    }

    @Nullable
    public NestEggAppearance getTreatAffinity() {
        if (treatItemId == null) {
            return null;
        }

        class_1792 item = class_7923.field_41178.method_10223(treatItemId);
        // Returns null if the stored id no longer names a treat item.
        if (item instanceof NestTreatItem nestTreatItem) {
            return nestTreatItem.getAffinity();
        }

        return null;
    }

    public float getTreatAffinityChance() {
        if (treatItemId == null || treatCount <= 0) {
            return 0.0F;
        }

        // For example, 3 treats give 0.15, and 20 treats are capped at 0.7.
        return Math.min(MAX_TREAT_TYPE_BIAS, treatCount * TREAT_TYPE_BIAS_PER_TREAT);
    }

    private void updateEggState(boolean hasEgg) {
        if (field_11863 == null) {
            return;
        }

        class_2680 currentState = method_11010();
        // Skips blocks that don't have a HAS_EGG property, such as a block that has replaced the
        // nest.
        if (!currentState.method_28498(NestBlock.HAS_EGG)) {
            return;
        }

        // Sets the state only when it changes, which avoids needless block updates.
        if (currentState.method_11654(NestBlock.HAS_EGG) != hasEgg) {
            field_11863.method_8652(field_11867, currentState.method_11657(NestBlock.HAS_EGG, hasEgg), class_2248.field_31036);
        }
    }

    private static int eggIntervalTicks() {
        return NestsDensConfig.nestEggIntervalTicks();
    }

    private static int treatIntervalReductionTicks() {
        // With an interval of 6000 ticks this is 1200; the value is rounded to the nearest tick.
        return (int)Math.round(eggIntervalTicks() * 0.20D);
    }

    private void sendUpdates() {
        if (field_11863 == null) {
            return;
        }

        class_2680 state = method_11010();
        // Passes the same state as old and new, so clients are told about the block entity change
        // and resync its data without the block changing.
        field_11863.method_8413(field_11867, state, state, class_2248.field_31036);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11007(tag, registryLookup);
        tag.method_10569(NEXT_EGG_TIME_TAG, nextEggTime);
        tag.method_10569(LAST_TOUCHED_TIME_TAG, lastTouchedTime);
        // Species and form are written together; the form means nothing without an egg.
        if (storedSpeciesId != null) {
            tag.method_10582(STORED_SPECIES_TAG, storedSpeciesId.toString());
            tag.method_10582(STORED_FORM_TAG, storedForm.method_15434());
        }
        if (treatItemId != null) {
            tag.method_10582(TREAT_ITEM_TAG, treatItemId.toString());
        }
        // A count of 0 is not written, and reading a missing tag gives 0 again.
        if (treatCount > 0) {
            tag.method_10569(TREAT_COUNT_TAG, treatCount);
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11014(tag, registryLookup);
        // Missing integer tags read as 0, so a nest without saved timing gets a new schedule on
        // its next tick.
        nextEggTime = tag.method_10550(NEXT_EGG_TIME_TAG);
        lastTouchedTime = tag.method_10550(LAST_TOUCHED_TIME_TAG);
        // An id that can't be parsed becomes null, which leaves the nest with no egg.
        storedSpeciesId = tag.method_10545(STORED_SPECIES_TAG) ? class_2960.method_12829(tag.method_10558(STORED_SPECIES_TAG)) : null;
        storedForm = tag.method_10545(STORED_FORM_TAG) ? parseDenForm(tag.method_10558(STORED_FORM_TAG)) : DenForm.NORMAL;
        treatItemId = tag.method_10545(TREAT_ITEM_TAG) ? class_2960.method_12829(tag.method_10558(TREAT_ITEM_TAG)) : null;
        treatCount = tag.method_10550(TREAT_COUNT_TAG);
    }

    /**
     * Sends the full save data to clients so the egg and treats can be drawn.
     */
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 tag = new class_2487();
        method_11007(tag, registryLookup);
        return tag;
    }

    public void handleUpdateTag(class_2487 tag, class_7225.class_7874 registryLookup) {
        method_11014(tag, registryLookup);
    }

    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * Matches the enum name or its serialized name, ignoring case; any other value falls back to
     * NORMAL.
     */
    private static DenForm parseDenForm(String value) {
        for (DenForm form : DenForm.values()) {
            if (form.name().equalsIgnoreCase(value) || form.method_15434().equalsIgnoreCase(value)) {
                return form;
            }
        }
        return DenForm.NORMAL;
    }
}
