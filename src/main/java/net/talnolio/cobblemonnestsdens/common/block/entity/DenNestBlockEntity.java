package net.talnolio.cobblemonnestsdens.common.block.entity;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.talnolio.cobblemonnestsdens.common.block.DenNestBlock;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.den.DenEggReward;
import net.talnolio.cobblemonnestsdens.common.den.DenEggRewardGenerator;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenGuardianResolver;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.talnolio.cobblemonnestsdens.common.den.FossilisedNestRewardGenerator;
import net.talnolio.cobblemonnestsdens.common.entity.DenGuardianPokemon;
import net.talnolio.cobblemonnestsdens.common.item.NestEggItem;
import net.talnolio.cobblemonnestsdens.common.nest.LegendaryNestEggResolver;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggResolver;
import net.talnolio.cobblemonnestsdens.common.util.NestsDensTimeUtil;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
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
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity of a den nest. Den-wide it holds the den's form and size, the level and core the
 * players came through, the guardian with its wake threshold, and an endangered nest's egg. Per
 * player it holds the searches used, the rewards taken and the current preview reward, so every
 * player searches the nest on their own count. Everything changes only on the server.
 */
public class DenNestBlockEntity extends class_2586 {
    private static final String FORM_TAG = "Form";
    private static final String SIZE_TAG = "Size";
    private static final String SOURCE_DIMENSION_TAG = "SourceDimension";
    private static final String SOURCE_CORE_POS_TAG = "SourceCorePos";
    private static final String GUARDIAN_ID_TAG = "GuardianId";
    private static final String GUARDIAN_STATE_TAG = "GuardianState";
    private static final String WAKE_THRESHOLD_TAG = "WakeThreshold";
    private static final String ENDANGERED_SPECIES_TAG = "EndangeredSpecies";
    private static final String ENDANGERED_LEGENDARY_EGG_TAG = "EndangeredLegendaryEgg";
    private static final String PLAYERS_TAG = "Players";
    private static final String SEARCHES_TAG = "Searches";
    private static final String TAKEN_TAG = "Taken";
    private static final String PREVIEW_TAG = "Preview";
    private static final int MAX_SEARCHES = 3;
    private static final int GUARDIAN_CHECK_INTERVAL_TICKS = NestsDensTimeUtil.getTimeSec(1);
    private static final Progress NO_PROGRESS = new Progress();

    private DenForm form = DenForm.NORMAL;
    private DenSize size = DenSize.MEDIUM;
    private String sourceDimension = "";
    @Nullable
    private class_2338 sourceCorePos;
    @Nullable
    private UUID guardianId;
    private GuardianState guardianState = GuardianState.NONE;
    private int wakeThreshold;
    @Nullable
    private class_2960 endangeredSpeciesId;
    private boolean endangeredLegendaryEgg;
    private final Map<UUID, Progress> players = new HashMap<>();

    public DenNestBlockEntity(class_2338 pos, class_2680 blockState) {
        super(NestsDensBlockEntities.DEN_NEST, pos, blockState);
    }

    /**
     * Once a second, an awake guardian that is gone or dead counts as defeated, which enhances the
     * den's rewards from then on.
     */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, DenNestBlockEntity denNest) {
        if (!(level instanceof class_3218) || denNest.guardianState != GuardianState.AWAKE || level.method_8510() % GUARDIAN_CHECK_INTERVAL_TICKS != 0) {
            return;
        }
        class_1297 guardian = denNest.findGuardian();
        if (guardian == null || !guardian.method_5805()) {
            denNest.guardianState = GuardianState.DEFEATED;
            denNest.method_5431();
        }
    }

    /**
     * Runs on the first build and on every later entry, so it only re-points the nest: player
     * progress, the guardian and the wake threshold stay. The habitat and the cleanup bounds are
     * not needed here.
     */
    public void configure(DenHabitat habitat, DenForm form, DenSize size, class_2338 cleanupMin, class_2338 cleanupMax, class_1937 sourceLevel, class_2338 sourceCorePos) {
        this.form = form;
        this.size = size;
        this.sourceDimension = sourceLevel.method_27983().method_29177().toString();
        this.sourceCorePos = sourceCorePos.method_10062();
        method_5431();
    }

    /**
     * Runs once, when the instance is built and the entering player is still in the source level.
     * The guardian comes from the source biome and sleeps on the nest, without AI and invulnerable,
     * until it is woken; the first search never wakes it, the second or third does. An endangered
     * nest also resolves its egg here.
     */
    public void initialiseGuardian(class_3222 enteringPlayer) {
        if (!(field_11863 instanceof class_3218 level) || guardianState != GuardianState.NONE) {
            return;
        }

        class_5819 random = level.field_9229;
        if (isLegendaryNest()) {
            LegendaryNestEggResolver.Result egg = LegendaryNestEggResolver.resolve(enteringPlayer, sourcePos(), random);
            if (egg != null) {
                endangeredSpeciesId = egg.species().getResourceIdentifier();
                endangeredLegendaryEgg = egg.legendaryEgg();
            }
        }

        wakeThreshold = 2 + random.method_43048(MAX_SEARCHES - 1);
        Species species = DenGuardianResolver.resolve(enteringPlayer, sourceLevel(enteringPlayer), sourcePos(), random);
        if (species != null) {
            PokemonEntity guardian = PokemonProperties.Companion.parse(species.getResourceIdentifier().toString()).createEntity(level);
            guardian.method_5814(field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.0, field_11867.method_10260() + 0.5);
            DenGuardianPokemon denGuardian = (DenGuardianPokemon) guardian;
            denGuardian.cobblemonNestsDens$setDenGuardian(true);
            denGuardian.cobblemonNestsDens$setDenGuardianAwake(false);
            denGuardian.cobblemonNestsDens$setGuardianHome(field_11867);
            guardian.method_5977(true);
            guardian.method_5684(true);
            level.method_8649(guardian);
            guardianId = guardian.method_5667();
            guardianState = GuardianState.SLEEPING;
        }

        method_5431();
        // Re-sends the unchanged state so clients receive the endangered egg.
        level.method_8413(field_11867, method_11010(), method_11010(), class_2248.field_31036);
    }

    /**
     * Wakes a sleeping guardian and gives it back its AI and vulnerability. Also used when a
     * player's searches reach the wake threshold.
     */
    public void wakeGuardian() {
        if (guardianState != GuardianState.SLEEPING) {
            return;
        }
        if (findGuardian() instanceof class_1308 guardian) {
            ((DenGuardianPokemon) guardian).cobblemonNestsDens$setDenGuardianAwake(true);
            guardian.method_5977(false);
            guardian.method_5684(false);
        }
        guardianState = GuardianState.AWAKE;
        method_5431();
    }

    /**
     * A den nest rolls an egg of a species from the den's source biome, each earlier search of the
     * player raising the chance of a better form; a fossilised nest excavates loot or a fossil. The
     * roll replaces the player's preview. Endangered nests are not searched.
     */
    public boolean search(class_3222 player) {
        UUID ownerId = player.method_5667();
        if (isLegendaryNest() || isCompleted(ownerId) || getSearchesUsed(ownerId) >= MAX_SEARCHES) {
            return false;
        }

        class_5819 random = player.method_59922();
        class_1799 reward;
        if (isFossilisedNest()) {
            reward = FossilisedNestRewardGenerator.create(form, isEnhanced(), random);
        } else {
            Species species = NestEggResolver.resolveSpawnCandidates(player, sourceLevel(player), sourcePos(), random).randomSpecies().orElse(null);
            if (species == null) {
                return false;
            }
            DenEggReward egg = DenEggRewardGenerator.create(species, form, isEnhanced(), random, getSearchesUsed(ownerId));
            reward = NestEggItem.createDenReward(egg, player, NestsDensItems.NEST_EGG);
        }

        Progress progress = players.computeIfAbsent(ownerId, id -> new Progress());
        progress.preview = reward;
        progress.searches++;
        if (progress.searches >= wakeThreshold) {
            wakeGuardian();
        }
        method_5431();
        return true;
    }

    /**
     * Gives the player their preview, or an endangered nest's egg with its own rolled bonus. If the
     * inventory cannot take it, it is dropped half a block above the player.
     */
    public boolean takePreviewEgg(class_3222 player) {
        UUID ownerId = player.method_5667();
        if (field_11863 == null || isCompleted(ownerId)) {
            return false;
        }

        class_1799 reward = getPreviewEgg(ownerId);
        if (reward.method_7960()) {
            return false;
        }
        if (isLegendaryNest()) {
            DenEggReward egg = DenEggRewardGenerator.createEndangeredNestReward(PokemonSpecies.getByIdentifier(endangeredSpeciesId), endangeredLegendaryEgg, player.method_59922());
            reward = endangeredLegendaryEgg
                    ? NestEggItem.createLegendaryNestReward(egg, player, NestsDensItems.NEST_EGG)
                    : NestEggItem.createDenReward(egg, player, NestsDensItems.NEST_EGG);
        }

        Progress progress = players.computeIfAbsent(ownerId, id -> new Progress());
        progress.preview = class_1799.field_8037;
        progress.taken++;
        if (!player.method_31548().method_7394(reward)) {
            field_11863.method_8649(new class_1542(field_11863, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), reward));
        }
        field_11863.method_8396(null, field_11867, class_3417.field_20609, class_3419.field_15245, 1.0f, 1.0f);
        method_5431();
        return true;
    }

    public boolean stillValid(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    /**
     * An endangered nest shows its egg until the player has taken it; other nests show the
     * player's last roll.
     */
    public class_1799 getPreviewEgg(UUID ownerId) {
        if (isLegendaryNest()) {
            return isCompleted(ownerId) ? class_1799.field_8037 : getRenderEggStack();
        }
        return players.getOrDefault(ownerId, NO_PROGRESS).preview.method_7972();
    }

    /**
     * The endangered nest's egg as drawn on the nest; empty when there is none.
     */
    public class_1799 getRenderEggStack() {
        Species species = endangeredSpeciesId == null ? null : PokemonSpecies.getByIdentifier(endangeredSpeciesId);
        if (species == null) {
            return class_1799.field_8037;
        }
        return endangeredLegendaryEgg
                ? NestEggItem.createLegendaryRenderStack(species, NestsDensItems.NEST_EGG)
                : NestEggItem.createRenderStack(species, NestsDensItems.NEST_EGG, DenForm.LEGENDARY);
    }

    public int getSearchesUsed(UUID ownerId) {
        return players.getOrDefault(ownerId, NO_PROGRESS).searches;
    }

    public int getMaxSearches() {
        return MAX_SEARCHES;
    }

    public int getWakeThreshold() {
        return wakeThreshold;
    }

    public int getGuardianStateOrdinal() {
        return guardianState.ordinal();
    }

    /**
     * An endangered nest holds one egg; other nests as many as the den's size.
     */
    public int getEggCapacity() {
        return isLegendaryNest() ? 1 : size.getEggCapacity();
    }

    public int getFormOrdinal() {
        return form.ordinal();
    }

    /**
     * A den whose guardian was defeated gives better rewards.
     */
    public boolean isEnhanced() {
        return guardianState == GuardianState.DEFEATED;
    }

    /**
     * Done once the player has taken every reward the nest holds for them, or has used every
     * search with nothing left to take.
     */
    public boolean isCompleted(UUID ownerId) {
        Progress progress = players.getOrDefault(ownerId, NO_PROGRESS);
        return progress.taken >= getEggCapacity() || (progress.searches >= MAX_SEARCHES && progress.preview.method_7960());
    }

    public boolean isLegendaryNest() {
        return nestType() == DenNestBlock.DenNestType.ENDANGERED;
    }

    public boolean isFossilisedNest() {
        return nestType() == DenNestBlock.DenNestType.FOSSILISED;
    }

    /**
     * Read from the block, so the client knows it too.
     */
    private DenNestBlock.DenNestType nestType() {
        return method_11010().method_26204() instanceof DenNestBlock block ? block.getNestType() : DenNestBlock.DenNestType.STANDARD;
    }

    @Nullable
    private class_1297 findGuardian() {
        return guardianId != null && field_11863 instanceof class_3218 level ? level.method_14190(guardianId) : null;
    }

    /**
     * The level the players came through, looked up by id so it survives a reload. A nest that was
     * never configured uses the player's level and its own position.
     */
    private class_3218 sourceLevel(class_3222 player) {
        class_3218 level = sourceDimension.isEmpty() ? null : player.method_5682().method_3847(
                class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(sourceDimension)));
        return level == null ? player.method_51469() : level;
    }

    private class_2338 sourcePos() {
        return sourceCorePos == null ? field_11867 : sourceCorePos;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11007(tag, registryLookup);
        tag.method_10582(FORM_TAG, form.name());
        tag.method_10582(SIZE_TAG, size.name());
        tag.method_10582(SOURCE_DIMENSION_TAG, sourceDimension);
        if (sourceCorePos != null) {
            tag.method_10566(SOURCE_CORE_POS_TAG, class_2512.method_10692(sourceCorePos));
        }
        if (guardianId != null) {
            tag.method_25927(GUARDIAN_ID_TAG, guardianId);
        }
        tag.method_10582(GUARDIAN_STATE_TAG, guardianState.name());
        tag.method_10569(WAKE_THRESHOLD_TAG, wakeThreshold);
        if (endangeredSpeciesId != null) {
            tag.method_10582(ENDANGERED_SPECIES_TAG, endangeredSpeciesId.toString());
            tag.method_10556(ENDANGERED_LEGENDARY_EGG_TAG, endangeredLegendaryEgg);
        }
        // One compound per player, keyed by UUID string. The preview is written only when present.
        class_2487 playersTag = new class_2487();
        players.forEach((ownerId, progress) -> {
            class_2487 playerTag = new class_2487();
            playerTag.method_10569(SEARCHES_TAG, progress.searches);
            playerTag.method_10569(TAKEN_TAG, progress.taken);
            if (!progress.preview.method_7960()) {
                playerTag.method_10566(PREVIEW_TAG, progress.preview.method_57358(registryLookup));
            }
            playersTag.method_10566(ownerId.toString(), playerTag);
        });
        tag.method_10566(PLAYERS_TAG, playersTag);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11014(tag, registryLookup);
        form = parse(DenForm.values(), tag.method_10558(FORM_TAG), DenForm.NORMAL);
        size = parse(DenSize.values(), tag.method_10558(SIZE_TAG), DenSize.MEDIUM);
        sourceDimension = tag.method_10558(SOURCE_DIMENSION_TAG);
        sourceCorePos = class_2512.method_10691(tag, SOURCE_CORE_POS_TAG).orElse(null);
        guardianId = tag.method_25928(GUARDIAN_ID_TAG) ? tag.method_25926(GUARDIAN_ID_TAG) : null;
        guardianState = parse(GuardianState.values(), tag.method_10558(GUARDIAN_STATE_TAG), GuardianState.NONE);
        wakeThreshold = tag.method_10550(WAKE_THRESHOLD_TAG);
        endangeredSpeciesId = tag.method_10545(ENDANGERED_SPECIES_TAG) ? class_2960.method_12829(tag.method_10558(ENDANGERED_SPECIES_TAG)) : null;
        endangeredLegendaryEgg = tag.method_10577(ENDANGERED_LEGENDARY_EGG_TAG);
        players.clear();
        class_2487 playersTag = tag.method_10562(PLAYERS_TAG);
        for (String key : playersTag.method_10541()) {
            class_2487 playerTag = playersTag.method_10562(key);
            Progress progress = new Progress();
            progress.searches = playerTag.method_10550(SEARCHES_TAG);
            progress.taken = playerTag.method_10550(TAKEN_TAG);
            progress.preview = class_1799.method_57359(registryLookup, playerTag.method_10562(PREVIEW_TAG));
            players.put(UUID.fromString(key), progress);
        }
    }

    /**
     * The client update tag carries the full saved data so clients can draw the endangered egg.
     */
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 tag = new class_2487();
        method_11007(tag, registryLookup);
        return tag;
    }

    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * Matches the enum name; missing or unknown text gives the fallback.
     */
    private static <E extends Enum<E>> E parse(E[] values, String name, E fallback) {
        for (E value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return fallback;
    }

    private enum GuardianState {
        NONE,
        SLEEPING,
        AWAKE,
        DEFEATED
    }

    private static final class Progress {
        private int searches;
        private int taken;
        private class_1799 preview = class_1799.field_8037;
    }
}
