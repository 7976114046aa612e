/*
 * Runs per-player den instances in a separate den dimension, with all state held in
 * DenInstanceSavedData. Entering through an active portal core gets or creates an instance record
 * and builds its structure once. The build tries a jigsaw start pool first, then a single
 * template, then a hand-built platform. It then swaps marker blocks for den blocks, seeds
 * brushable loot, configures nests and return portals, picks a spawn, and teleports the player.
 * Every way out (exit, disconnect, join inside the dimension, emergency exit, ejection) reads the
 * stored return target, moves the player back and runs handlePlayerDeparture. That step closes the
 * source entrance and, once no players remain, wipes the area, drops the record and releases the
 * source core.
 */
package net.talnolio.cobblemonnestsdens.common.portal;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.talnolio.cobblemonnestsdens.NestsAndDens;
import net.talnolio.cobblemonnestsdens.common.block.DenNestBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestStructureBlock;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3778;
import net.minecraft.class_3785;
import net.minecraft.class_39;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;
import net.minecraft.class_8174;
import net.minecraft.server.MinecraftServer;

public final class DenInstanceManager {
    /**
     * resolveTemplateId treats a core configured with exactly this id as "choose a template for
     * the habitat"; any other id is used unchanged.
     */
    public static final class_2960 DEFAULT_TEMPLATE = class_2960.method_60655("cobblemonnestsdens", "dens/basic_den");
    /**
     * Jigsaw start pools are looked up under exactly this namespace, as "<habitat>_den_start".
     */
    private static final String JIGSAW_POOL_NAMESPACE = "cobblemonnestsden";
    private static final class_2960 EMPTY_JIGSAW_TARGET = class_2960.method_60656("empty");
    private static final int JIGSAW_MAX_DEPTH = 7;
    /**
     * Half-extents of the box that findPlacedBounds scans around the jigsaw origin: 96 on each
     * horizontal side and 48 vertically, giving a region 193 by 97 by 193 blocks.
     */
    private static final int JIGSAW_SCAN_RADIUS = 96;
    private static final int JIGSAW_SCAN_HEIGHT = 48;
    /**
     * A roll of nextInt(4) == 0, so brushable blocks get a Cobblemon archaeology table one time in
     * four and the default table otherwise.
     */
    private static final int COBBLEMON_ARCHAEOLOGY_CHANCE = 4;
    /**
     * A second 1-in-4 roll taken only after the first succeeds, so an uncommon table comes up 1
     * time in 16 overall.
     */
    private static final int COBBLEMON_ARCHAEOLOGY_UNCOMMON_CHANCE = 4;
    /**
     * Keys are built once under the "cobblemon" namespace; whether the tables resolve depends on
     * the loot data the server has loaded.
     */
    private static final class_5321<class_52> COBBLEMON_FOSSILS_COMMON_PREHISTORIC_MOUND = cobblemonLootTable("fossils/common/prehistoric_suspicious_mound");
    private static final class_5321<class_52> COBBLEMON_FOSSILS_UNCOMMON_PREHISTORIC_MOUND = cobblemonLootTable("fossils/uncommon/prehistoric_suspicious_mound");
    private static final class_5321<class_52> COBBLEMON_RUINS_COMMON_ROOTED_ARCH = cobblemonLootTable("ruins/common/rooted_arch_ruins");
    private static final class_5321<class_52> COBBLEMON_RUINS_COMMON_CRUMBLING_ARCH = cobblemonLootTable("ruins/common/crumbling_arch_ruins");
    private static final class_5321<class_52> COBBLEMON_RUINS_UNCOMMON_ROOTED_ARCH = cobblemonLootTable("ruins/uncommon/rooted_arch_ruins");
    private static final class_5321<class_52> COBBLEMON_RUINS_UNCOMMON_CRUMBLING_ARCH = cobblemonLootTable("ruins/uncommon/crumbling_arch_ruins");

    /**
     * Static helpers only; never instantiated.
     */
    private DenInstanceManager() {
    }

    private static class_5321<class_52> cobblemonLootTable(String path) {
        return class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("cobblemon", path));
    }

    /**
     * Returns false with no side effects when the server or portal level is missing, the core is
     * missing or inactive, the den dimension is absent, or the instance entrance is closed. The
     * success path runs in a fixed order: bind the core to the instance, build or refresh it,
     * validate the spawn, record the player and their return point, then teleport.
     */
    public static boolean enter(class_3222 player, DenPortalBlockEntity portal) {
        MinecraftServer server = player.field_13995;
        if (server == null || portal.method_10997() == null) {
            NestsAndDens.LOGGER.warn("Den enter failed for {} because server or portal level was null.", player.method_7334().getName());
            return false;
        }

        // Only an active core can send players in; an inactive one silently refuses.
        DenPortalCoreBlockEntity core = portal.getCore();
        if (core == null || !core.isActive()) {
            return false;
        }

        class_3218 targetLevel = resolveTargetLevel(server);
        if (targetLevel == null) {
            NestsAndDens.LOGGER.warn("Den enter failed for {} because dimension {} is not available on this server/world.",
                    player.method_7334().getName(), NestsDensDimensions.DEN_DIMENSION.method_29177());
            return false;
        }
        DenInstanceSavedData savedData = DenInstanceSavedData.get(server);
        // The concrete template id is resolved before the record lookup, so a newly created record
        // stores a real template rather than the default marker id.
        class_2960 templateId = resolveTemplateId(targetLevel, core.getHabitat(), core.getSize(), core.getTemplateId());
        // A negative instance id on the core means none is bound yet, so null is passed and
        // getOrCreateInstance chooses the record.
        DenInstanceSavedData.InstanceRecord record = savedData.getOrCreateInstance(
                DenInstanceSavedData.ResourceKeyData.fromLevel(targetLevel),
                core.getForm(),
                core.getSize(),
                core.getHabitat(),
                templateId,
                core.getInstanceId() >= 0 ? Integer.valueOf(core.getInstanceId()) : null);

        // A record whose entrance was closed by an earlier departure refuses new entrants even
        // though it still exists.
        if (record.entranceClosed()) {
            return false;
        }

        // The core keeps the id so later entries through the same core reuse this instance.
        core.setInstanceId(record.id());
        // Builds the structure only on the first entry; later entries only reconfigure existing
        // nests for this source core.
        initialiseInstance(targetLevel, savedData, record, player, core.method_10997(), core.method_11016(), core.shouldForceEndangeredNest());
        // Runs after initialiseInstance, which stores the spawn and bounds that prepareSpawn then
        // rechecks.
        class_2338 spawnPos = prepareSpawn(targetLevel, savedData, record);
        // The player is registered as active and given a return point before the teleport. The
        // return point is the block above their current position, along with the source core's
        // level and position, which departure later uses to close and release that core.
        savedData.addActivePlayer(record.id(), player.method_5667());
        savedData.setPlayerReturn(player.method_5667(), player.method_37908(), player.method_24515().method_10084(), core.method_10997(), core.method_11016(), record.id());
        teleport(player, targetLevel, spawnPos);
        return true;
    }

    /**
     * A negative instanceId means "use the id stored with the return target". The target is
     * consumed, so a second call finds nothing and sends the player to overworld spawn without any
     * instance handling.
     */
    public static boolean exit(class_3222 player, int instanceId) {
        MinecraftServer server = player.field_13995;
        if (server == null) {
            return false;
        }

        DenInstanceSavedData.ReturnTarget target = DenInstanceSavedData.get(server).consumePlayerReturn(player.method_5667());
        if (target == null) {
            // No stored return point means no known instance, so only the teleport happens.
            teleport(player, server.method_30002(), server.method_30002().method_43126());
            return true;
        }

        // The stored dimension id string is rebuilt into a level key; if that level is not loaded,
        // the stored coordinates are used in the overworld instead.
        class_5321<class_1937> levelKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(target.dimensionId()));
        class_3218 level = server.method_3847(levelKey);
        if (level == null) {
            level = server.method_30002();
        }

        teleport(player, level, target.pos());
        // An explicit id passed by the caller (as ejectActivePlayers does) takes precedence over
        // the one in the return target.
        int closeInstanceId = instanceId >= 0 ? instanceId : target.instanceId();
        if (closeInstanceId >= 0) {
            // Every shown caller passes true here, so each departure also attempts to close the
            // source entrance.
            handlePlayerDeparture(server, player.method_5667(), closeInstanceId, target.sourceDimensionId(), target.sourceCorePos(), true);
        }
        return true;
    }

    /**
     * Acts only when the player is inside the den dimension. It consumes their return target,
     * moves them back to the stored point and runs the departure steps for the stored instance.
     */
    public static void handleDisconnect(class_3222 player) {
        MinecraftServer server = player.field_13995;
        if (server == null || !NestsDensDimensions.isDenDimension(player.method_37908())) {
            return;
        }

        DenInstanceSavedData.ReturnTarget target = DenInstanceSavedData.get(server).consumePlayerReturn(player.method_5667());
        if (target == null) {
            return;
        }

        class_5321<class_1937> levelKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(target.dimensionId()));
        class_3218 level = server.method_3847(levelKey);
        if (level == null) {
            level = server.method_30002();
        }

        teleport(player, level, target.pos());
        handlePlayerDeparture(server, player.method_5667(), target.instanceId(), target.sourceDimensionId(), target.sourceCorePos(), true);
    }

    /**
     * Reads the return target without consuming it, so it stays stored. When that player later
     * logs in inside the den dimension, handleJoin consumes it and moves them out. The departure
     * still removes them from the instance at once.
     */
    public static void handleOfflinePlayer(MinecraftServer server, UUID playerId) {
        DenInstanceSavedData.ReturnTarget target = DenInstanceSavedData.get(server).getPlayerReturn(playerId);
        if (target == null) {
            return;
        }
        handlePlayerDeparture(server, playerId, target.instanceId(), target.sourceDimensionId(), target.sourceCorePos(), true);
    }

    /**
     * A player logging in inside the den dimension is always moved out: to the stored return point
     * if one exists, otherwise to overworld spawn.
     */
    public static void handleJoin(class_3222 player) {
        if (!NestsDensDimensions.isDenDimension(player.method_37908())) {
            return;
        }

        MinecraftServer server = player.field_13995;
        if (server == null) {
            return;
        }

        DenInstanceSavedData.ReturnTarget target = DenInstanceSavedData.get(server).consumePlayerReturn(player.method_5667());
        if (target == null) {
            teleport(player, server.method_30002(), server.method_30002().method_43126());
            return;
        }

        class_5321<class_1937> levelKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(target.dimensionId()));
        class_3218 level = server.method_3847(levelKey);
        if (level == null) {
            level = server.method_30002();
        }

        teleport(player, level, target.pos());
        handlePlayerDeparture(server, player.method_5667(), target.instanceId(), target.sourceDimensionId(), target.sourceCorePos(), true);
    }

    /**
     * Same flow as exit, but it refuses when the player is outside the den dimension and always
     * uses the instance id stored with the return target.
     */
    public static boolean emergencyExit(class_3222 player) {
        MinecraftServer server = player.field_13995;
        if (server == null || !NestsDensDimensions.isDenDimension(player.method_37908())) {
            return false;
        }

        DenInstanceSavedData.ReturnTarget target = DenInstanceSavedData.get(server).consumePlayerReturn(player.method_5667());
        if (target == null) {
            teleport(player, server.method_30002(), server.method_30002().method_43126());
            return true;
        }

        class_5321<class_1937> levelKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(target.dimensionId()));
        class_3218 level = server.method_3847(levelKey);
        if (level == null) {
            level = server.method_30002();
        }

        teleport(player, level, target.pos());
        handlePlayerDeparture(server, player.method_5667(), target.instanceId(), target.sourceDimensionId(), target.sourceCorePos(), true);
        return true;
    }

    /**
     * Sends every player listed on the instance out: online players through exit with this id,
     * offline ones through handleOfflinePlayer. Nothing happens for an unknown id.
     */
    public static void ejectActivePlayers(MinecraftServer server, int instanceId) {
        DenInstanceSavedData savedData = DenInstanceSavedData.get(server);
        DenInstanceSavedData.InstanceRecord record = savedData.getInstance(instanceId);
        if (record == null) {
            return;
        }

        // The list is copied first because each departure calls removeActivePlayer on this
        // instance while the loop is still running.
        List<UUID> activePlayers = new ArrayList<>(record.activePlayers());
        for (UUID playerId : activePlayers) {
            class_3222 player = server.method_3760().method_14602(playerId);
            if (player != null) {
                exit(player, instanceId);
            } else {
                handleOfflinePlayer(server, playerId);
            }
        }
    }

    /**
     * Builds an instance once per record. The post-processing order matters: placeholders turn
     * markers into frame, core and nest blocks first; loot is seeded next; return portals are then
     * built from those new frames and cores; logging reports markers that remain; and the final
     * scan configures nest and return-portal block entities.
     */
    private static void initialiseInstance(
            class_3218 level,
            DenInstanceSavedData savedData,
            DenInstanceSavedData.InstanceRecord record,
            class_3222 enteringPlayer,
            class_1937 sourceLevel,
            class_2338 sourceCorePos,
            boolean forceEndangeredNest
    ) {
        // Already built: nests are reconfigured for the current source core, but nothing is placed
        // again and no guardian is initialised.
        if (record.initialised()) {
            refreshExistingDenNests(level, record, sourceLevel, sourceCorePos);
            return;
        }

        // Defaults used when no structure is placed: spawn one block above the origin, and cleanup
        // bounds from the origin to the block above it.
        class_2338 spawnPos = record.origin().method_10084();
        class_2338 cleanupMin = record.origin();
        class_2338 cleanupMax = record.origin().method_10084();
        class_2338 nestPos = null;
        boolean foundReturnPortal = false;
        // Null when the start pool is missing, generation fails, or the scan finds no non-air
        // block; any of these falls through to single-template placement.
        class_3341 jigsawBox = placeJigsawInstance(level, record);
        if (jigsawBox != null) {
            // These corners become the cleanup bounds. They are saved with the record and later
            // drive nest refresh, spawn search and clearArea.
            cleanupMin = new class_2338(jigsawBox.method_35415(), jigsawBox.method_35416(), jigsawBox.method_35417());
            cleanupMax = new class_2338(jigsawBox.method_35418(), jigsawBox.method_35419(), jigsawBox.method_35420());
            applyStructurePlaceholders(level, cleanupMin, cleanupMax, record, forceEndangeredNest);
            initialiseBrushableLoot(level, cleanupMin, cleanupMax);
            createReturnPortalsFromFrames(level, record, cleanupMin, cleanupMax);
            logPlacedStructureContents(level, record, cleanupMin, cleanupMax);
            // Only the first nest found sets nestPos; toImmutable copies it because the iterated
            // position object is reused from step to step.
            for (class_2338 pos : class_2338.method_10094(
                    jigsawBox.method_35415(), jigsawBox.method_35416(), jigsawBox.method_35417(),
                    jigsawBox.method_35418(), jigsawBox.method_35419(), jigsawBox.method_35420()
            )) {
                if (level.method_8321(pos) instanceof DenNestBlockEntity denNest) {
                    denNest.configure(record.habitat(), record.form(), record.size(), cleanupMin, cleanupMax, sourceLevel, sourceCorePos);
                    denNest.initialiseGuardian(enteringPlayer);
                    if (nestPos == null) {
                        nestPos = pos.method_10062();
                    }
                } else if (level.method_8321(pos) instanceof DenPortalBlockEntity portal && level.method_8320(pos).method_27852(NestsDensBlocks.DEN_RETURN_PORTAL)) {
                    portal.configureReturnPortal(record.id());
                    foundReturnPortal = true;
                }
            }
        } else {
            // The template is placed at the record origin with no mirroring or rotation, so the
            // box computed from the same settings matches the placed blocks.
            Optional<class_3499> optionalTemplate = level.method_14183().method_15094(record.templateId());
            if (optionalTemplate.isPresent()) {
                class_3499 template = optionalTemplate.get();
                class_3492 settings = new class_3492()
                        .method_15125(class_2415.field_11302)
                        .method_15123(class_2470.field_11467)
                        .method_15133(false)
                        .method_15131(false);
                // The origin is used as both placement position and pivot.
                template.method_15172(level, record.origin(), record.origin(), settings, level.field_9229, class_2248.field_31036);
                class_3341 box = template.method_16187(settings, record.origin());
                cleanupMin = new class_2338(box.method_35415(), box.method_35416(), box.method_35417());
                cleanupMax = new class_2338(box.method_35418(), box.method_35419(), box.method_35420());
                applyStructurePlaceholders(level, cleanupMin, cleanupMax, record, forceEndangeredNest);
                initialiseBrushableLoot(level, cleanupMin, cleanupMax);
                createReturnPortalsFromFrames(level, record, cleanupMin, cleanupMax);
                logPlacedStructureContents(level, record, cleanupMin, cleanupMax);
                for (class_2338 pos : class_2338.method_10094(
                        box.method_35415(), box.method_35416(), box.method_35417(),
                        box.method_35418(), box.method_35419(), box.method_35420()
                )) {
                    if (level.method_8321(pos) instanceof DenNestBlockEntity denNest) {
                        denNest.configure(record.habitat(), record.form(), record.size(), cleanupMin, cleanupMax, sourceLevel, sourceCorePos);
                        denNest.initialiseGuardian(enteringPlayer);
                        if (nestPos == null) {
                            nestPos = pos.method_10062();
                        }
                    } else if (level.method_8321(pos) instanceof DenPortalBlockEntity portal && level.method_8320(pos).method_27852(NestsDensBlocks.DEN_RETURN_PORTAL)) {
                        portal.configureReturnPortal(record.id());
                        foundReturnPortal = true;
                    }
                }
            } else {
                // Both structure paths failed, so a flat 9 by 9 platform is built.
                // buildFallbackInstance puts a return portal at offset (2,1,0), so the spawn at
                // (2,1,1) sits beside it, and the bounds match the volume it cleared.
                NestsAndDens.LOGGER.warn("Structure template {} was missing for den instance {}. Building fallback instance instead.", record.templateId(), record.id());
                buildFallbackInstance(level, record, enteringPlayer, sourceLevel, sourceCorePos, forceEndangeredNest);
                foundReturnPortal = true;
                spawnPos = record.origin().method_10069(2, 1, 1);
                cleanupMin = record.origin().method_10069(-4, 0, -4);
                cleanupMax = record.origin().method_10069(4, 2, 4);
            }
        }

        // Spawn priority: beside a return portal, then above the first nest, then the highest safe
        // floor nearest the centre, then above the bounds' midpoint. For example, bounds x 0..10,
        // y 0..5, z 0..6 with no safe floor give (5, 7, 3).
        if (foundReturnPortal) {
            class_2338 returnPortalSpawn = findReturnPortalSpawn(level, cleanupMin, cleanupMax);
            if (returnPortalSpawn != null) {
                spawnPos = returnPortalSpawn;
            }
        } else if (nestPos != null) {
            spawnPos = nestPos.method_10084();
        } else {
            class_2338 derivedSpawn = findSafeSpawnInBounds(level, cleanupMin, cleanupMax);
            if (derivedSpawn != null) {
                spawnPos = derivedSpawn;
            } else {
                spawnPos = new class_2338(
                        (cleanupMin.method_10263() + cleanupMax.method_10263()) / 2,
                        cleanupMax.method_10264() + 2,
                        (cleanupMin.method_10260() + cleanupMax.method_10260()) / 2
                );
                NestsAndDens.LOGGER.warn(
                        "Den instance {} had no return portal, no den nest marker, and no safe floor inside bounds. Falling back to elevated spawn {} above the structure bounds.",
                        record.id(),
                        spawnPos
                );
            }
        }
        // The platform is always prepared, even when the chosen spawn already passes the safety
        // check.
        ensureSafeSpawnPlatform(level, spawnPos);
        // Only used when no return portal came from the structure; if no horizontal neighbour of
        // the spawn qualifies, the instance is left without one.
        if (!foundReturnPortal) {
            placeMissingReturnPortalNearSpawn(level, record.id(), spawnPos);
        }
        // Stores the spawn and bounds and marks the record built, so the next entry takes the
        // refresh branch.
        savedData.markInitialised(record.id(), spawnPos, cleanupMin, cleanupMax);
    }

    /**
     * Rechecks the stored spawn on every entry. If it no longer passes, it tries a spot beside a
     * return portal, then a safe floor, then the midpoint above the bounds, with no nest step. The
     * record is rewritten only when the spawn changed.
     */
    private static class_2338 prepareSpawn(class_3218 level, DenInstanceSavedData savedData, DenInstanceSavedData.InstanceRecord record) {
        class_2338 spawnPos = record.spawnPos();
        if (!isSafeSpawnPosition(level, spawnPos)) {
            class_2338 returnPortalSpawn = findReturnPortalSpawn(level, record.cleanupMin(), record.cleanupMax());
            if (returnPortalSpawn != null) {
                spawnPos = returnPortalSpawn;
            } else {
                class_2338 safeSpawn = findSafeSpawnInBounds(level, record.cleanupMin(), record.cleanupMax());
                if (safeSpawn != null) {
                    spawnPos = safeSpawn;
                } else {
                    spawnPos = new class_2338(
                            (record.cleanupMin().method_10263() + record.cleanupMax().method_10263()) / 2,
                            record.cleanupMax().method_10264() + 2,
                            (record.cleanupMin().method_10260() + record.cleanupMax().method_10260()) / 2
                    );
                }
            }
        }
        ensureSafeSpawnPlatform(level, spawnPos);
        if (!spawnPos.equals(record.spawnPos())) {
            savedData.markInitialised(record.id(), spawnPos, record.cleanupMin(), record.cleanupMax());
        }
        return spawnPos;
    }

    /**
     * Tries the horizontal neighbours of the spawn in the order of Direction's horizontal list;
     * the first position that qualifies gets the portal.
     */
    private static void placeMissingReturnPortalNearSpawn(class_3218 level, int instanceId, class_2338 spawnPos) {
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 portalPos = spawnPos.method_10093(direction);
            if (canPlaceSingleReturnPortal(level, portalPos)) {
                placeSingleReturnPortal(level, instanceId, portalPos);
                return;
            }
        }
    }

    /**
     * Needs a floor with a solid top face that is not frame, core or portal, plus air or a
     * replaceable block at both the portal height and the block above it.
     */
    private static boolean canPlaceSingleReturnPortal(class_3218 level, class_2338 portalPos) {
        class_2338 floorPos = portalPos.method_10074();
        class_2680 floorState = level.method_8320(floorPos);
        class_2680 portalState = level.method_8320(portalPos);
        class_2680 headState = level.method_8320(portalPos.method_10084());
        return floorState.method_26206(level, floorPos, class_2350.field_11036)
                && !isReturnPortalStructure(floorState)
                && (portalState.method_26215() || portalState.method_45474())
                && (headState.method_26215() || headState.method_45474());
    }

    private static void placeSingleReturnPortal(class_3218 level, int instanceId, class_2338 portalPos) {
        // The block entity is configured after the block is set, so using this portal leads back
        // out of this instance.
        level.method_8652(portalPos, NestsDensBlocks.DEN_RETURN_PORTAL.method_9564(), class_2248.field_31036);
        if (level.method_8321(portalPos) instanceof DenPortalBlockEntity returnPortal) {
            returnPortal.configureReturnPortal(instanceId);
        }
    }

    /**
     * Covers the 3 by 3 area around the spawn. A floor block is filled when it is air, or when it
     * is replaceable and not a portal structure block. The two layers above are cleared to air
     * unless they are portal structure or already replaceable, so walls or nests in that 3 by 3 by
     * 2 space are removed.
     */
    private static void ensureSafeSpawnPlatform(class_3218 level, class_2338 spawnPos) {
        class_2338 centre = spawnPos.method_10074();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                class_2338 floorPos = centre.method_10069(x, 0, z);
                class_2680 floorState = level.method_8320(floorPos);
                if (floorState.method_26215() || floorState.method_45474() && !isReturnPortalStructure(floorState)) {
                    level.method_8652(floorPos, class_2246.field_10340.method_9564(), class_2248.field_31036);
                }

                class_2338 headPos = floorPos.method_10084();
                class_2680 headState = level.method_8320(headPos);
                if (!isReturnPortalStructure(headState) && !headState.method_45474()) {
                    level.method_8652(headPos, class_2246.field_10124.method_9564(), class_2248.field_31036);
                }

                class_2338 upperPos = headPos.method_10084();
                class_2680 upperState = level.method_8320(upperPos);
                if (!isReturnPortalStructure(upperState) && !upperState.method_45474()) {
                    level.method_8652(upperPos, class_2246.field_10124.method_9564(), class_2248.field_31036);
                }
            }
        }
    }

    private static class_2338 findReturnPortalSpawn(class_3218 level, class_2338 min, class_2338 max) {
        List<class_2338> portalPositions = new ArrayList<>();
        // All return portal positions are gathered first, as immutable copies, before any
        // candidate is tested.
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            class_2680 state = level.method_8320(pos);
            if (state.method_27852(NestsDensBlocks.DEN_RETURN_PORTAL)) {
                portalPositions.add(pos.method_10062());
            }
        }

        for (class_2338 portalPos : portalPositions) {
            class_2680 portalState = level.method_8320(portalPos);
            // A portal without a horizontal axis property is treated as X-aligned. An X portal is
            // tested on its north and south sides, a Z portal on its west and east sides, and the
            // first safe one wins.
            class_2350.class_2351 axis = portalState.method_28498(class_2741.field_12529)
                    ? portalState.method_11654(class_2741.field_12529)
                    : class_2350.class_2351.field_11048;
            class_2350[] candidateDirections = axis == class_2350.class_2351.field_11048
                    ? new class_2350[]{class_2350.field_11043, class_2350.field_11035}
                    : new class_2350[]{class_2350.field_11039, class_2350.field_11034};
            for (class_2350 direction : candidateDirections) {
                class_2338 candidate = portalPos.method_10093(direction);
                if (isSafeSpawnPosition(level, candidate)) {
                    return candidate;
                }
            }
        }

        return null;
    }

    /**
     * An air or replaceable floor also passes, so callers follow up with ensureSafeSpawnPlatform
     * to fill it. The body and head blocks must be replaceable, and none of the three may be a
     * portal structure block.
     */
    private static boolean isSafeSpawnPosition(class_3218 level, class_2338 spawnPos) {
        class_2338 floorPos = spawnPos.method_10074();
        class_2680 floorState = level.method_8320(floorPos);
        class_2680 bodyState = level.method_8320(spawnPos);
        class_2680 headState = level.method_8320(spawnPos.method_10084());
        return !isReturnPortalStructure(floorState)
                && (floorState.method_26206(level, floorPos, class_2350.field_11036) || floorState.method_26215() || floorState.method_45474())
                && !isReturnPortalStructure(bodyState)
                && bodyState.method_45474()
                && !isReturnPortalStructure(headState)
                && headState.method_45474();
    }

    /**
     * These blocks are never used as a spawn position and are never overwritten by the spawn
     * platform.
     */
    private static boolean isReturnPortalStructure(class_2680 state) {
        return state.method_27852(NestsDensBlocks.DEN_RETURN_PORTAL)
                || state.method_27852(NestsDensBlocks.DEN_PORTAL_FRAME)
                || state.method_27852(NestsDensBlocks.DEN_PORTAL_CORE);
    }

    /**
     * Points every nest inside the stored bounds at the current entrant's source level and core,
     * so a later departure closes and releases the right core.
     */
    private static void refreshExistingDenNests(
            class_3218 level,
            DenInstanceSavedData.InstanceRecord record,
            class_1937 sourceLevel,
            class_2338 sourceCorePos
    ) {
        for (class_2338 pos : class_2338.method_10097(record.cleanupMin(), record.cleanupMax())) {
            if (level.method_8321(pos) instanceof DenNestBlockEntity denNest) {
                denNest.configure(
                        record.habitat(),
                        record.form(),
                        record.size(),
                        record.cleanupMin(),
                        record.cleanupMax(),
                        sourceLevel,
                        sourceCorePos
                );
            }
        }
    }

    /**
     * Scans the bounds once. It logs up to five nest positions, and up to five leftover markers
     * that the placeholder pass should already have replaced.
     */
    private static void logPlacedStructureContents(class_3218 level, DenInstanceSavedData.InstanceRecord record, class_2338 min, class_2338 max) {
        int returnPortalCount = 0;
        int denNestCount = 0;
        int rawNetheriteCount = 0;
        int rawObsidianCount = 0;
        int rawCryingObsidianCount = 0;
        int solidBlockCount = 0;
        List<class_2338> denNestPositions = new ArrayList<>();
        List<class_2338> rawNetheritePositions = new ArrayList<>();
        // The position lists store immutable copies because the iterator reuses its position
        // object.
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            class_2680 state = level.method_8320(pos);
            if (!state.method_26215()) {
                solidBlockCount++;
            }
            if (state.method_27852(NestsDensBlocks.DEN_RETURN_PORTAL)) {
                returnPortalCount++;
            }
            if (state.method_27852(NestsDensBlocks.DEN_NEST)) {
                denNestCount++;
                if (denNestPositions.size() < 5) {
                    denNestPositions.add(pos.method_10062());
                }
            }
            if (state.method_27852(class_2246.field_22108)) {
                rawNetheriteCount++;
                if (rawNetheritePositions.size() < 5) {
                    rawNetheritePositions.add(pos.method_10062());
                }
            }
            if (state.method_27852(class_2246.field_10540)) {
                rawObsidianCount++;
            }
            if (state.method_27852(class_2246.field_22423)) {
                rawCryingObsidianCount++;
            }
        }

        if (!denNestPositions.isEmpty()) {
            NestsAndDens.LOGGER.info("Den instance {} den nest positions: {}", record.id(), denNestPositions);
        }
        if (!rawNetheritePositions.isEmpty()) {
            NestsAndDens.LOGGER.warn("Den instance {} still has raw netherite markers at: {}", record.id(), rawNetheritePositions);
        }
    }

    /**
     * For each portal core block entity in the bounds, DenPortalShape.findAround looks for a
     * surrounding frame and, if it finds one, turns it into a return portal for this instance.
     * Cores without a valid frame are logged and skipped.
     */
    private static void createReturnPortalsFromFrames(class_3218 level, DenInstanceSavedData.InstanceRecord record, class_2338 min, class_2338 max) {
        int createdFrames = 0;
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            if (!(level.method_8321(pos) instanceof DenPortalCoreBlockEntity)) {
                continue;
            }

            Optional<DenPortalShape> shape = DenPortalShape.findAround(level, pos);
            if (shape.isEmpty()) {
                NestsAndDens.LOGGER.warn("Den instance {} found portal core at {} but no valid frame around it.", record.id(), pos);
                continue;
            }

            shape.get().activateReturnPortal(level, record.id());
            createdFrames++;
        }

        if (createdFrames == 0) {
            NestsAndDens.LOGGER.info("Den instance {} did not contain any portal cores to convert into return portals.", record.id());
        }
    }

    /**
     * Searches squares of growing radius around the centre column, clipped to the bounds, from
     * radius 0 up to the larger horizontal extent; inner columns are checked again on each ring.
     * Each column is scanned top down for a floor with a solid top face and two replaceable blocks
     * above it. For bounds x 0..10, z 0..6, radius 0 tests only column (5,3); the spawn can end up
     * one block above max y.
     */
    private static class_2338 findSafeSpawnInBounds(class_3218 level, class_2338 min, class_2338 max) {
        int centreX = (min.method_10263() + max.method_10263()) / 2;
        int centreZ = (min.method_10260() + max.method_10260()) / 2;
        for (int radius = 0; radius <= Math.max(max.method_10263() - min.method_10263(), max.method_10260() - min.method_10260()); radius++) {
            for (int x = Math.max(min.method_10263(), centreX - radius); x <= Math.min(max.method_10263(), centreX + radius); x++) {
                for (int z = Math.max(min.method_10260(), centreZ - radius); z <= Math.min(max.method_10260(), centreZ + radius); z++) {
                    for (int y = max.method_10264(); y >= min.method_10264(); y--) {
                        class_2338 floorPos = new class_2338(x, y, z);
                        class_2680 floorState = level.method_8320(floorPos);
                        if (!floorState.method_26206(level, floorPos, class_2350.field_11036)) {
                            continue;
                        }

                        class_2338 spawnPos = floorPos.method_10084();
                        class_2338 headPos = spawnPos.method_10084();
                        if (level.method_8320(spawnPos).method_45474() && level.method_8320(headPos).method_45474()) {
                            return spawnPos;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Clears a 9 by 9 by 3 volume centred on the origin, using the origin layer as the floor. It
     * then places a nest footprint one block above the origin and a return portal at offset
     * (2,1,0).
     */
    private static void buildFallbackInstance(
            class_3218 level,
            DenInstanceSavedData.InstanceRecord record,
            class_3222 enteringPlayer,
            class_1937 sourceLevel,
            class_2338 sourceCorePos,
            boolean forceEndangeredNest
    ) {
        class_2338 origin = record.origin();
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.method_8652(origin.method_10069(x, 0, z), class_2246.field_10340.method_9564(), class_2248.field_31036);
                level.method_8652(origin.method_10069(x, 1, z), class_2246.field_10124.method_9564(), class_2248.field_31036);
                level.method_8652(origin.method_10069(x, 2, z), class_2246.field_10124.method_9564(), class_2248.field_31036);
            }
        }

        placeDenNestFootprint(level, origin.method_10084(), record, forceEndangeredNest);
        // The nest at origin+1 is given bounds that match exactly the volume cleared above.
        if (level.method_8321(origin.method_10084()) instanceof DenNestBlockEntity denNest) {
            denNest.configure(record.habitat(), record.form(), record.size(), origin.method_10069(-4, 0, -4), origin.method_10069(4, 2, 4), sourceLevel, sourceCorePos);
            denNest.initialiseGuardian(enteringPlayer);
        }

        class_2338 returnPortalPos = origin.method_10069(2, 1, 0);
        level.method_8652(returnPortalPos, NestsDensBlocks.DEN_RETURN_PORTAL.method_9564(), class_2248.field_31036);
        if (level.method_8321(returnPortalPos) instanceof DenPortalBlockEntity returnPortal) {
            returnPortal.configureReturnPortal(record.id());
        }
    }

    private static class_3218 resolveTargetLevel(MinecraftServer server) {
        return NestsDensDimensions.getDenLevel(server);
    }

    /**
     * Returns the structure bounds, or null when the pool is absent or generation fails. The
     * generator reports only success, so the bounds come from scanning for non-air blocks around
     * the origin; any non-air block already in that region is included too.
     */
    private static class_3341 placeJigsawInstance(class_3218 level, DenInstanceSavedData.InstanceRecord record) {
        class_2960 poolId = jigsawStartPool(record.habitat());
        class_5321<class_3785> poolKey = class_5321.method_29179(class_7924.field_41249, poolId);
        Optional<class_6880.class_6883<class_3785>> pool = level.method_30349()
                .method_30530(class_7924.field_41249)
                .method_40264(poolKey);
        if (pool.isEmpty()) {
            NestsAndDens.LOGGER.warn("Den instance {} could not find jigsaw start pool {}. Falling back to single template placement.", record.id(), poolId);
            return null;
        }

        boolean placed = class_3778.method_43729(
                level,
                pool.get(),
                EMPTY_JIGSAW_TARGET,
                JIGSAW_MAX_DEPTH,
                record.origin(),
                false
        );
        if (!placed) {
            NestsAndDens.LOGGER.warn("Den instance {} failed to generate jigsaw pool {}. Falling back to single template placement.", record.id(), poolId);
            return null;
        }

        return findPlacedBounds(level, record.origin());
    }

    /**
     * A habitat whose string name is "<name>" maps to the pool cobblemonnestsden:<name>_den_start.
     */
    private static class_2960 jigsawStartPool(DenHabitat habitat) {
        String habitatName = habitat.method_15434();
        return class_2960.method_60655(JIGSAW_POOL_NAMESPACE, habitatName + "_den_start");
    }

    // Bounds of all non-air blocks within the scan area around the jigsaw origin.
    private static class_3341 findPlacedBounds(class_3218 level, class_2338 origin) {
        // The sentinels stay at MAX_VALUE and MIN_VALUE when every scanned block is air, and the
        // check below turns that into null.
        class_2338 min = origin.method_10069(-JIGSAW_SCAN_RADIUS, -JIGSAW_SCAN_HEIGHT, -JIGSAW_SCAN_RADIUS);
        class_2338 max = origin.method_10069(JIGSAW_SCAN_RADIUS, JIGSAW_SCAN_HEIGHT, JIGSAW_SCAN_RADIUS);
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;

        for (class_2338 pos : class_2338.method_10097(min, max)) {
            if (level.method_8320(pos).method_26215()) {
                continue;
            }

            minX = Math.min(minX, pos.method_10263());
            minY = Math.min(minY, pos.method_10264());
            minZ = Math.min(minZ, pos.method_10260());
            maxX = Math.max(maxX, pos.method_10263());
            maxY = Math.max(maxY, pos.method_10264());
            maxZ = Math.max(maxZ, pos.method_10260());
        }

        if (minX == Integer.MAX_VALUE) {
            return null;
        }
        return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Only the default id triggers a lookup. Large dens try "<habitat>_den_01" before the medium
     * template; other sizes try the medium one first and "<habitat>_den_01" second. The first id
     * the structure manager finds wins; otherwise the default id is returned, and it may then be
     * missing and lead to the hand-built fallback.
     */
    private static class_2960 resolveTemplateId(class_3218 level, DenHabitat habitat, DenSize size, class_2960 configuredTemplateId) {
        if (!DEFAULT_TEMPLATE.equals(configuredTemplateId)) {
            return configuredTemplateId;
        }

        List<class_2960> candidates = new ArrayList<>();
        String habitatName = habitat.method_15434();
        if (size == DenSize.LARGE) {
            candidates.add(class_2960.method_60655("cobblemonnestsdens", habitatName + "_den_01"));
        }
        candidates.add(class_2960.method_60655("cobblemonnestsdens", habitatName + "_den_medium_01"));
        candidates.add(class_2960.method_60655("cobblemonnestsdens", habitatName + "_den_01"));
        for (class_2960 candidate : candidates) {
            if (level.method_14183().method_15094(candidate).isPresent()) {
                return candidate;
            }
        }
        return configuredTemplateId;
    }

    // Swaps the vanilla marker blocks used in templates for the den blocks they stand for.
    private static void applyStructurePlaceholders(class_3218 level, class_2338 min, class_2338 max, DenInstanceSavedData.InstanceRecord record, boolean forceEndangeredNest) {
        // Each marker is handled by one branch only, because of the continue statements. The first
        // two kinds become portal frame and portal core blocks, which
        // createReturnPortalsFromFrames depends on. The third becomes a nest footprint, the fourth
        // a nest structure block with the habitat's variant and no water, and the fifth a random
        // ore.
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            class_2680 state = level.method_8320(pos);
            if (state.method_27852(class_2246.field_10540)) {
                level.method_8652(pos, NestsDensBlocks.DEN_PORTAL_FRAME.method_9564(), class_2248.field_31036);
                continue;
            }

            if (state.method_27852(class_2246.field_22423)) {
                level.method_8652(pos, NestsDensBlocks.DEN_PORTAL_CORE.method_9564(), class_2248.field_31036);
                continue;
            }

            if (state.method_27852(class_2246.field_22108)) {
                placeDenNestFootprint(level, pos, record, forceEndangeredNest);
                continue;
            }

            if (state.method_27852(class_2246.field_10234)) {
                level.method_8652(pos, NestsDensBlocks.NEST_STRUCTURE.method_9564().method_11657(NestStructureBlock.VARIANT, record.habitat().toNestVariant()).method_11657(NestStructureBlock.WATERLOGGED, false), class_2248.field_31036);
                continue;
            }

            if (state.method_27852(class_2246.field_10441)) {
                level.method_8652(pos, pickRandomOre(level).method_9564(), class_2248.field_31036);
            }
        }
    }

    /**
     * Only brushable block entities are touched. The block routed to the sand picker and the one
     * routed to the gravel picker each get a table; any other brushable block keeps its own. Each
     * seed is a fresh random long.
     */
    private static void initialiseBrushableLoot(class_3218 level, class_2338 min, class_2338 max) {
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            if (!(level.method_8321(pos) instanceof class_8174 brushableBlockEntity)) {
                continue;
            }

            class_2680 state = level.method_8320(pos);
            class_5321<class_52> lootTable = null;
            if (state.method_27852(class_2246.field_42728)) {
                lootTable = pickSuspiciousSandLoot(level);
            } else if (state.method_27852(class_2246.field_43227)) {
                lootTable = pickSuspiciousGravelLoot(level);
            }

            if (lootTable != null) {
                brushableBlockEntity.method_49216(lootTable, level.field_9229.method_43055());
            }
        }
    }

    private static class_5321<class_52> pickSuspiciousSandLoot(class_3218 level) {
        if (shouldUseCobblemonArchaeologyLoot(level)) {
            return pickCobblemonSuspiciousSandLoot(level);
        }

        return class_39.field_43354;
    }

    private static class_5321<class_52> pickSuspiciousGravelLoot(class_3218 level) {
        if (shouldUseCobblemonArchaeologyLoot(level)) {
            return pickCobblemonSuspiciousGravelLoot(level);
        }

        return class_39.field_44648;
    }

    private static boolean shouldUseCobblemonArchaeologyLoot(class_3218 level) {
        return level.field_9229.method_43048(COBBLEMON_ARCHAEOLOGY_CHANCE) == 0;
    }

    private static class_5321<class_52> pickCobblemonSuspiciousSandLoot(class_3218 level) {
        if (level.field_9229.method_43048(COBBLEMON_ARCHAEOLOGY_UNCOMMON_CHANCE) == 0) {
            return COBBLEMON_FOSSILS_UNCOMMON_PREHISTORIC_MOUND;
        }
        return COBBLEMON_FOSSILS_COMMON_PREHISTORIC_MOUND;
    }

    /**
     * The rooted or crumbling choice is an independent coin flip. Overall, each uncommon ruins
     * table comes up 1 time in 32, each common one 3 in 32, and the default gravel table 3 in 4.
     */
    private static class_5321<class_52> pickCobblemonSuspiciousGravelLoot(class_3218 level) {
        boolean rooted = level.field_9229.method_43056();
        if (level.field_9229.method_43048(COBBLEMON_ARCHAEOLOGY_UNCOMMON_CHANCE) == 0) {
            return rooted ? COBBLEMON_RUINS_UNCOMMON_ROOTED_ARCH : COBBLEMON_RUINS_UNCOMMON_CRUMBLING_ARCH;
        }
        return rooted ? COBBLEMON_RUINS_COMMON_ROOTED_ARCH : COBBLEMON_RUINS_COMMON_CRUMBLING_ARCH;
    }

    /**
     * Looks up the c:ores block tag on every call and picks uniformly among its entries; if the
     * tag is absent or empty, it picks from eight fixed blocks.
     */
    private static class_2248 pickRandomOre(class_3218 level) {
        class_6862<class_2248> oreTag = class_6862.method_40092(
                class_7924.field_41254,
                class_2960.method_60655("c", "ores")
        );
        Optional<class_6885.class_6888<class_2248>> taggedOres =
                level.method_30349()
                        .method_46762(class_7924.field_41254)
                        .method_46733(oreTag);

        List<class_2248> ores = new ArrayList<>();
        taggedOres.ifPresent(set -> set.forEach(holder -> ores.add(holder.comp_349())));

        if (ores.isEmpty()) {
            ores.add(class_2246.field_10418);
            ores.add(class_2246.field_10212);
            ores.add(class_2246.field_27120);
            ores.add(class_2246.field_10571);
            ores.add(class_2246.field_10080);
            ores.add(class_2246.field_10090);
            ores.add(class_2246.field_10442);
            ores.add(class_2246.field_10013);
        }

        return ores.get(level.field_9229.method_43048(ores.size()));
    }

    /**
     * The fossilised roll comes first and is skipped when the nest is forced endangered. Otherwise
     * the endangered footprint is placed only when forced, or for a legendary form whose second
     * roll is below endangeredNestChance. For example, with fossilisedNestChance 10 and a roll of
     * 5, the nest is fossilised; with a roll of 50, a non-legendary nest gets the normal
     * footprint.
     */
    private static void placeDenNestFootprint(class_3218 level, class_2338 pos, DenInstanceSavedData.InstanceRecord record, boolean forceEndangeredNest) {
        if (!forceEndangeredNest && level.field_9229.method_43048(100) < NestsDensConfig.fossilisedNestChance()) {
            DenNestBlock.placeFossilisedFootprint(level, pos, record.habitat().toDenNestVariant(), record.size());
            return;
        }

        if (!forceEndangeredNest && (record.form() != DenForm.LEGENDARY || level.field_9229.method_43048(100) >= NestsDensConfig.endangeredNestChance())) {
            DenNestBlock.placeFootprint(level, pos, record.habitat().toDenNestVariant(), record.size());
            return;
        }

        DenNestBlock.placeEndangeredFootprint(level, pos, record.habitat().toDenNestVariant(), record.size());
    }

    /**
     * Does nothing for an unknown instance id. Otherwise it removes the player, closes the source
     * entrance when the saved data reports it closed now, and returns early while any players are
     * still listed. The last departure wipes the area, deletes the record and releases the source
     * core.
     */
    private static void handlePlayerDeparture(MinecraftServer server, UUID playerId, int instanceId, String sourceDimensionId, class_2338 sourceCorePos, boolean closesEntrance) {
        DenInstanceSavedData savedData = DenInstanceSavedData.get(server);
        DenInstanceSavedData.InstanceRecord record = savedData.getInstance(instanceId);
        if (record == null) {
            return;
        }

        savedData.removeActivePlayer(instanceId, playerId);
        if (closesEntrance && savedData.closeEntrance(instanceId)) {
            closeEntrance(server, sourceDimensionId, sourceCorePos);
        }

        if (!record.activePlayers().isEmpty()) {
            return;
        }

        // If the instance level is not loaded, the blocks stay where they are, but the record is
        // still removed and the source released.
        class_5321<class_1937> instanceLevelKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(record.dimensionId()));
        class_3218 instanceLevel = server.method_3847(instanceLevelKey);
        if (instanceLevel != null) {
            clearArea(instanceLevel, record.cleanupMin(), record.cleanupMax());
        }

        savedData.removeInstance(instanceId);
        releaseSource(server, sourceDimensionId, sourceCorePos);
    }

    /**
     * A null or empty dimension id skips this. Nothing happens unless the block at the stored
     * position is still a portal core block entity.
     */
    private static void closeEntrance(MinecraftServer server, String sourceDimensionId, class_2338 sourceCorePos) {
        if (sourceDimensionId == null || sourceDimensionId.isEmpty()) {
            return;
        }

        class_5321<class_1937> sourceLevelKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(sourceDimensionId));
        class_3218 sourceLevel = server.method_3847(sourceLevelKey);
        if (sourceLevel != null && sourceLevel.method_8321(sourceCorePos) instanceof DenPortalCoreBlockEntity core) {
            core.closeEntrance();
        }
    }

    /**
     * Same guards as closeEntrance; releasing the core lets it bind to a new instance later.
     */
    private static void releaseSource(MinecraftServer server, String sourceDimensionId, class_2338 sourceCorePos) {
        if (sourceDimensionId == null || sourceDimensionId.isEmpty()) {
            return;
        }

        class_5321<class_1937> sourceLevelKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(sourceDimensionId));
        class_3218 sourceLevel = server.method_3847(sourceLevelKey);
        if (sourceLevel != null && sourceLevel.method_8321(sourceCorePos) instanceof DenPortalCoreBlockEntity core) {
            core.releaseInstance();
        }
    }

    /**
     * Sets every block in the stored bounds to air. With jigsaw bounds, that covers every non-air
     * block the scan found, not only the structure itself.
     */
    private static void clearArea(class_3218 level, class_2338 min, class_2338 max) {
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            level.method_8652(pos, class_2246.field_10124.method_9564(), class_2248.field_31036);
        }
    }

    private static void teleport(class_3222 player, class_3218 targetLevel, class_2338 pos) {
        // Adding 0.5 centres the player on the block horizontally; their current yaw and pitch are
        // kept.
        player.method_14251(targetLevel, pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, player.method_36454(), player.method_36455());
    }
}
