package net.talnolio.cobblemonnestsdens.client.render;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;
import net.minecraft.class_9799;

/**
 * Render type definitions for Nest Eggs.
 * 
 * <p>These render types provide rarity-specific glint effects
 * for item rendering.
 * 
 * <p>This class only provides render type instances and helper
 * methods for selecting them based on {@link NestEggGlintStyle}.
 */
public class NestEggGlintRenderTypes extends class_1921 {

    /*
     * EPIC glint variants
     */
    private static final class_1921 EPIC_GLINT =
        buildGlintRenderType("epic");

    /**
     * The translucent variant differs from the standard one only in the shader field (field_29421
     * instead of field_29422); its texture and other state steps are the same.
     */
    private static final class_1921 EPIC_GLINT_TRANSLUCENT =
        buildGlintTranslucentRenderType("epic");

    private static final class_1921 EPIC_ENTITY_GLINT =
        buildEntityGlintRenderType("epic");

    /**
     * The direct variants skip the method_23610 step that the other builders set.
     */
    private static final class_1921 EPIC_GLINT_DIRECT =
        buildGlintDirectRenderType("epic");

    private static final class_1921 EPIC_ENTITY_GLINT_DIRECT =
        buildEntityGlintDirectRenderType("epic");

    /*
     * LEGENDARY glint variants
     */
    private static final class_1921 LEGENDARY_GLINT =
        buildGlintRenderType("legendary");

    private static final class_1921 LEGENDARY_GLINT_TRANSLUCENT =
        buildGlintTranslucentRenderType("legendary");

    private static final class_1921 LEGENDARY_ENTITY_GLINT =
        buildEntityGlintRenderType("legendary");

    private static final class_1921 LEGENDARY_GLINT_DIRECT =
        buildGlintDirectRenderType("legendary");

    private static final class_1921 LEGENDARY_ENTITY_GLINT_DIRECT =
        buildEntityGlintDirectRenderType("legendary");

    /**
     * Disable instantiation.
     * This class only exposes static render type helpers.
     */
    private NestEggGlintRenderTypes(
        final String name,
        final class_293 format,
        final class_293.class_5596 mode,
        final int bufferSize,
        final boolean affectsCrumbling,
        final boolean sortOnUpload,
        final Runnable setupState,
        final Runnable clearState
    ) {
        // Java requires the super call first. The throw right after it means construction never
        // completes, so no instance of this class can exist.
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
            setupState, clearState);
        // Always thrown, even when called by reflection.
        throw new UnsupportedOperationException(
            "NestEggGlintRenderTypes only exposes static render types");
    }

    /*
     * Static "selector" methods
     * Used by callers to pick the correct render type.
     */

    public static class_1921 glint(final NestEggGlintStyle style,
        final class_1921 fallback) {
        // returns the selected render type based on rarity
        return switch (style) {
            // This switch has no default. Adding a NestEggGlintStyle constant stops all five
            // selectors from compiling until each maps it. A null style throws
            // NullPointerException from the switch.
            case EPIC -> EPIC_GLINT;
            case LEGENDARY -> LEGENDARY_GLINT;
            // NONE returns the caller's own render type unchanged, so non-nest items keep their
            // normal glint.
            case NONE -> fallback;
        };
    }

    public static class_1921 glintTranslucent(final NestEggGlintStyle style,
        final class_1921 fallback) {
        // returns the selected render type based on rarity
        return switch (style) {
            case EPIC -> EPIC_GLINT_TRANSLUCENT;
            case LEGENDARY -> LEGENDARY_GLINT_TRANSLUCENT;
            case NONE -> fallback;
        };
    }

    public static class_1921 entityGlint(final NestEggGlintStyle style,
        final class_1921 fallback) {
        // returns the selected render type based on rarity
        return switch (style) {
            case EPIC -> EPIC_ENTITY_GLINT;
            case LEGENDARY -> LEGENDARY_ENTITY_GLINT;
            case NONE -> fallback;
        };
    }

    public static class_1921 glintDirect(final NestEggGlintStyle style,
        final class_1921 fallback) {
        // returns the selected render type based on rarity
        return switch (style) {
            case EPIC -> EPIC_GLINT_DIRECT;
            case LEGENDARY -> LEGENDARY_GLINT_DIRECT;
            case NONE -> fallback;
        };
    }

    public static class_1921 entityGlintDirect(final NestEggGlintStyle style,
        final class_1921 fallback) {
        // returns the selected render type based on rarity
        return switch (style) {
            case EPIC -> EPIC_ENTITY_GLINT_DIRECT;
            case LEGENDARY -> LEGENDARY_ENTITY_GLINT_DIRECT;
            case NONE -> fallback;
        };
    }

    /**
     * Registers all custom glint render types with the given buffer map.
     * 
     * This method ensures each render type is registered only once.
     * 
     * @param map the render type map to populate
     */
    public static void addGlintTypes(
        final Object2ObjectLinkedOpenHashMap<class_1921, class_9799> map
    ) {
        // The map keeps insertion order, so new entries appear in the order listed here: all EPIC
        // types, then all LEGENDARY types.
        addGlintType(map, EPIC_GLINT);
        addGlintType(map, EPIC_GLINT_TRANSLUCENT);
        addGlintType(map, EPIC_ENTITY_GLINT);
        addGlintType(map, EPIC_GLINT_DIRECT);
        addGlintType(map, EPIC_ENTITY_GLINT_DIRECT);

        addGlintType(map, LEGENDARY_GLINT);
        addGlintType(map, LEGENDARY_GLINT_TRANSLUCENT);
        addGlintType(map, LEGENDARY_ENTITY_GLINT);
        addGlintType(map, LEGENDARY_GLINT_DIRECT);
        addGlintType(map, LEGENDARY_ENTITY_GLINT_DIRECT);
    }

    /**
     * Adds a single render type to the map if not already present.
     * 
     * Each render type is associated with a dedicated buffer.
     * 
     * @param map the render type map to populate
     * @param renderType the type to register
     */
    private static void addGlintType(
        final Object2ObjectLinkedOpenHashMap<class_1921, class_9799> map,
        final class_1921 renderType
    ) {

        // The containsKey guard means calling addGlintTypes again on the same map keeps the
        // buffers already stored rather than replacing them.
        if (!map.containsKey(renderType)) {
            // Each type gets its own buffer, sized from that render type.
            map.put(renderType,
                new class_9799(renderType.method_22722()));
        }
    }

    /**
     * Builds the standard glint render type.
     * 
     * @param name the glint identifier (epic, legendary, etc.)
     * @return configured glint render type
     */
    private static class_1921 buildGlintRenderType(final String name) {

        // The name is the variant prefix plus the rarity, e.g. "cobblemonnestsdens_glint_epic".
        // Each of the ten types therefore gets a distinct name. All share the same format, mode,
        // buffer size 256 and the two false flags.
        return class_1921.method_24049(
            "cobblemonnestsdens_glint_" + name,
            class_290.field_1585,
            class_293.class_5596.field_27382,
            256,
            false,
            false,
            class_1921.class_4688.method_23598()
                .method_34578(class_4668.field_29422)
                .method_34577(new class_4668.class_4683(
                    texture(name),
                    true,
                    false
                ))
                .method_23616(class_4668.field_21350)
                .method_23603(class_4668.field_21345)
                .method_23604(class_4668.field_21347)
                .method_23615(class_4668.field_21368)
                .method_23610(class_4668.field_25643)
                .method_23614(class_4668.field_21381)
                .method_23617(false)
        );
    }

    /**
     * Builds the translucent glint render type.
     * 
     * @param name the glint identifier (epic, legendary, etc.)
     * @return configured translucent glint render type
     */
    private static class_1921 buildGlintTranslucentRenderType(final String name) {

        // This builder matches buildGlintRenderType except for the name prefix and the shader
        // field.
        return class_1921.method_24049(
            "cobblemonnestsdens_glint_translucent_" + name,
            class_290.field_1585,
            class_293.class_5596.field_27382,
            256,
            false,
            false,
            class_1921.class_4688.method_23598()
                .method_34578(class_4668.field_29421)
                .method_34577(new class_4668.class_4683(
                    texture(name),
                    true,
                    false
                ))
                .method_23616(class_4668.field_21350)
                .method_23603(class_4668.field_21345)
                .method_23604(class_4668.field_21347)
                .method_23615(class_4668.field_21368)
                .method_23610(class_4668.field_25643)
                .method_23614(class_4668.field_21381)
                .method_23617(false)
        );
    }

    /**
     * Builds the entity variant of the glint render type.
     * 
     * @param name the glint identifier (epic, legendary, etc.)
     * @return configured entity glint render type
     */
    private static class_1921 buildEntityGlintRenderType(final String name) {

        // The entity variant uses field_29424 as its shader and field_21382 in method_23614 where
        // the item variants use field_21381.
        return class_1921.method_24049(
            "cobblemonnestsdens_entity_glint_" + name,
            class_290.field_1585,
            class_293.class_5596.field_27382,
            256,
            false,
            false,
            class_1921.class_4688.method_23598()
                .method_34578(class_4668.field_29424)
                .method_34577(new class_4668.class_4683(
                    texture(name),
                    true,
                    false
                ))
                .method_23616(class_4668.field_21350)
                .method_23603(class_4668.field_21345)
                .method_23604(class_4668.field_21347)
                .method_23615(class_4668.field_21368)
                .method_23610(class_4668.field_25643)
                .method_23614(class_4668.field_21382)
                .method_23617(false)
        );
    }

    /**
     * Builds the direct glint variant.
     * 
     * @param name the glint identifier (epic, legendary, etc.)
     * @return configured direct glint render type
     */
    private static class_1921 buildGlintDirectRenderType(final String name) {

        // Both direct variants use the same shader field (field_29425). They differ only in
        // method_23614: this one uses field_21381, the entity direct one uses field_21382.
        return class_1921.method_24049(
            "cobblemonnestsdens_glint_direct_" + name,
            class_290.field_1585,
            class_293.class_5596.field_27382,
            256,
            false,
            false,
            class_1921.class_4688.method_23598()
                .method_34578(class_4668.field_29425)
                .method_34577(new class_4668.class_4683(
                    texture(name),
                    true,
                    false
                ))
                .method_23616(class_4668.field_21350)
                .method_23603(class_4668.field_21345)
                .method_23604(class_4668.field_21347)
                .method_23615(class_4668.field_21368)
                .method_23614(class_4668.field_21381)
                .method_23617(false)
        );
    }

    /**
     * Builds the entity direct glint variant.
     * 
     * @param name the glint identifier (epic, legendary, etc.)
     * @return configured entity direct glint render type
     */
    private static class_1921 buildEntityGlintDirectRenderType(final String name) {

        // The name must stay different from the glint_direct name, because the two types are
        // otherwise built the same apart from method_23614.
        return class_1921.method_24049(
            "cobblemonnestsdens_entity_glint_direct_" + name,
            class_290.field_1585,
            class_293.class_5596.field_27382,
            256,
            false,
            false,
            class_1921.class_4688.method_23598()
                .method_34578(class_4668.field_29425)
                .method_34577(new class_4668.class_4683(
                    texture(name),
                    true,
                    false
                ))
                .method_23616(class_4668.field_21350)
                .method_23603(class_4668.field_21345)
                .method_23604(class_4668.field_21347)
                .method_23615(class_4668.field_21368)
                .method_23614(class_4668.field_21382)
                .method_23617(false)
        );
    }

    /**
     * Resolves the glint texture for a given name.
     * 
     * Textures are located under:
     * assets/cobblemonnestsdens/textures/misc/<name>_item_glint.png
     * 
     * @param name the glint identifier
     * @return resource location of texture
     */
    private static class_2960 texture(final String name) {

        // For example, "legendary" resolves to
        // cobblemonnestsdens:textures/misc/legendary_item_glint.png. Every rarity passed to the
        // builders needs that file.
        return class_2960.method_60655(
            "cobblemonnestsdens",
            "textures/misc/" + name + "_item_glint.png"
        );
    }
}
