/*
 * Builds five block-entity types, each tied to a constructor and one or more blocks from
 * NestsDensBlocks, and registers them under the mod namespace, keeping the results in static
 * fields that Java code can read. register() must run after the NestsDensBlocks entries exist,
 * because every factory reads them, and until it runs every field stays null. Each create function
 * is public and returns a new, unregistered type on every call.
 */
package net.talnolio.cobblemonnestsdens.common.core.registry

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalBlockEntity
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity
import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity
import net.talnolio.cobblemonnestsdens.common.block.entity.NestStructureBlockEntity
import net.minecraft.class_2378
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2960
import net.minecraft.class_7923

/** Central registry for all CND block-entity types. */
object NestsDensBlockEntities {
    /**
     * Namespace half of every id, so "den_nest" is registered as cobblemonnestsdens:den_nest.
     */
    private const val MOD_ID = "cobblemonnestsdens"

    /**
     * Null until register() assigns it, so callers must not dereference this field or its siblings
     * before registration.
     */
    @JvmField var NEST: class_2591<NestBlockEntity>? = null
    @JvmField var NEST_STRUCTURE: class_2591<NestStructureBlockEntity>? = null
    @JvmField var DEN_NEST: class_2591<DenNestBlockEntity>? = null
    @JvmField var DEN_PORTAL: class_2591<DenPortalBlockEntity>? = null
    @JvmField var DEN_PORTAL_CORE: class_2591<DenPortalCoreBlockEntity>? = null

    @JvmStatic fun register() {
        // NEST is assigned first, so once it is set, later calls return here instead of
        // registering the same ids again.
        if (NEST != null) return

        NEST = register("nest", createNest())
        NEST_STRUCTURE = register("nest_structure", createNestStructure())
        DEN_NEST = register("den_nest", createDenNest())
        DEN_PORTAL = register("den_portal", createDenPortal())
        DEN_PORTAL_CORE = register("den_portal_core", createDenPortalCore())
    }

    @JvmStatic fun createNest(): class_2591<NestBlockEntity> =
        class_2591.class_2592.method_20528(::NestBlockEntity, NestsDensBlocks.NEST).method_11034(null)

    @JvmStatic fun createNestStructure(): class_2591<NestStructureBlockEntity> =
        class_2591.class_2592.method_20528(
            ::NestStructureBlockEntity,
            NestsDensBlocks.NEST_STRUCTURE,
        ).method_11034(null)

    /**
     * One type serves three blocks, so an entity of this type can sit in any of them.
     */
    @JvmStatic fun createDenNest(): class_2591<DenNestBlockEntity> =
        class_2591.class_2592.method_20528(
            ::DenNestBlockEntity,
            NestsDensBlocks.DEN_NEST,
            NestsDensBlocks.ENDANGERED_NEST,
            NestsDensBlocks.FOSSILISED_NEST,
        ).method_11034(null)

    @JvmStatic fun createDenPortal(): class_2591<DenPortalBlockEntity> =
        class_2591.class_2592.method_20528(
            ::DenPortalBlockEntity,
            NestsDensBlocks.DEN_PORTAL,
            NestsDensBlocks.DEN_RETURN_PORTAL,
        ).method_11034(null)

    @JvmStatic fun createDenPortalCore(): class_2591<DenPortalCoreBlockEntity> =
        class_2591.class_2592.method_20528(
            ::DenPortalCoreBlockEntity,
            NestsDensBlocks.DEN_PORTAL_CORE,
        ).method_11034(null)

    /**
     * Adds the type to class_7923.field_41181 under MOD_ID:name and returns the registered value,
     * which register() stores in the matching field.
     */
    private fun <T : class_2586> register(name: String, type: class_2591<T>): class_2591<T> =
        class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(MOD_ID, name),
            type,
        )
}
