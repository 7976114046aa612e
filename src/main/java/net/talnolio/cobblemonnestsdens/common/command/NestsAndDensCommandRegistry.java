/*
 * Registers the mod's chat commands on a Brigadier dispatcher and implements the handlers they
 * run. The two diagnostic commands, test and nesttest, print a species lookup and the egg
 * candidates that NestEggResolver produces for the block the player looks at or for the player's
 * own spot. denreactivate is built as a tree of form, optional habitat and optional crystal
 * literals, and every leaf routes into reactivateLookedAtCore with its own arguments. nesthatch
 * hatches carried nest eggs through NestEggItem.hatchNow. The handlers share no state, and each
 * one reads the executing player from the command source.
 */
package net.talnolio.cobblemonnestsdens.common.command;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.item.NestEggItem;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggCandidate;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggResolver;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggSelection;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

public final class NestsAndDensCommandRegistry {
    /**
     * Registers four root literals. test and nesttest have no permission check, while
     * denreactivate and nesthatch require permission level 2.
     */
    public static void registerCommands(final CommandDispatcher<class_2168> dispatcher,
            final class_7157 registryAccess, final class_2170.class_5364 environment) {
        dispatcher.register(
                class_2170.method_9247("test")
                        .executes(context -> {
                            // A fixed species lookup by namespaced id. It checks that the species
                            // registry answers, and the reply appends that species' translated
                            // name.
                            Species bidoof = PokemonSpecies.INSTANCE.getByIdentifier(class_2960.method_12829("cobblemon:bidoof"));
                            context.getSource().method_45068(
                                    class_2561.method_43470("Got species: ")
                                            .method_27696(class_2583.field_24360.method_36139(0x03E3FC))
                                            .method_10852(bidoof.getTranslatedName()));
                            return 0;
                        }));

        dispatcher.register(
                class_2170.method_9247("nesttest")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            // Ray trace from the player reaching up to 10 blocks. Only a block hit
                            // leads to the nest-specific path below.
                            class_239 hit = player.method_5745(10.0D, 0.0F, false);
                            // Stays null unless the hit block holds a NestBlockEntity. Later it
                            // decides whether the treat line is printed at all.
                            NestBlockEntity nest = null;

                            NestEggSelection selection;
                            if (hit instanceof class_3965 blockHit) {
                                var blockEntity = player.method_51469().method_8321(blockHit.method_17777());
                                if (blockEntity instanceof NestBlockEntity nestEntity) {
                                    nest = nestEntity;
                                    // Looking at a nest resolves at that block with the player's
                                    // random source plus the nest's treat affinity and chance, so
                                    // the listed candidates reflect the treat bias. Any other
                                    // block, or a miss, falls back to the player's position
                                    // without that bias.
                                    selection = NestEggResolver.resolve(
                                            player,
                                            blockHit.method_17777(),
                                            player.method_59922(),
                                            nestEntity.getTreatAffinity(),
                                            nestEntity.getTreatAffinityChance());
                                } else {
                                    selection = NestEggResolver.resolveAtPlayerPosition(player);
                                }
                            } else {
                                selection = NestEggResolver.resolveAtPlayerPosition(player);
                            }

                            context.getSource().method_45068(
                                    class_2561.method_43470("Biome: ")
                                            .method_27696(class_2583.field_24360.method_36139(0x03E3FC))
                                            .method_10852(class_2561.method_43470(selection.biomeId().toString())));

                            if (nest != null) {
                                class_5250 treatLine = class_2561.method_43470("Treat bias: ")
                                        .method_27696(class_2583.field_24360.method_36139(0xFC93F8));
                                // The treat type shows only when an affinity is set and at least
                                // one treat was counted. The chance is a fraction scaled by 100,
                                // so count 3 with chance 0.25 prints " x3 (25%)".
                                if (nest.getTreatAffinity() != null && nest.getTreatCount() > 0) {
                                    treatLine = treatLine.method_10852(class_2561.method_43470(nest.getTreatAffinity().modelSuffix()))
                                            .method_10852(class_2561.method_43470(
                                                    String.format(" x%d (%.0f%%)",
                                                            nest.getTreatCount(),
                                                            nest.getTreatAffinityChance() * 100.0F)));
                                } else {
                                    treatLine = treatLine.method_10852(class_2561.method_43470("none"));
                                }
                                context.getSource().method_45068(treatLine);
                            }

                            // No candidates ends the command here, before any pick or list is
                            // attempted.
                            if (selection.candidates().isEmpty()) {
                                context.getSource().method_45068(
                                        class_2561.method_43470("No valid Cobblemon egg candidates found here.")
                                                .method_27696(class_2583.field_24360.method_36139(0xFC5A03)));
                                return 0;
                            }

                            // randomSpecies can be empty. The first candidate stands in, and it
                            // exists because the empty case already returned above.
                            Species pickedSpecies = selection.randomSpecies().orElse(selection.candidates().getFirst().species());
                            context.getSource().method_45068(
                                    class_2561.method_43470("Random egg pick: ")
                                            .method_27696(class_2583.field_24360.method_36139(0x8DFC03))
                                            .method_10852(pickedSpecies.getTranslatedName()));

                            // At most 15 candidates are shown, in the order the selection lists
                            // them. Weight is printed as-is with two decimals, so a weight of 12.5
                            // shows as "(12.50%)".
                            List<NestEggCandidate> top = selection.candidates().stream().limit(15).toList();
                            class_5250 message = class_2561.method_43470("Top candidates: ")
                                    .method_27696(class_2583.field_24360.method_36139(0xFCE303));

                            for (int i = 0; i < top.size(); i++) {
                                NestEggCandidate candidate = top.get(i);
                                // A comma goes before every entry except the first, which keeps
                                // the joined list free of a leading or trailing separator.
                                if (i > 0) {
                                    message.method_10852(class_2561.method_43470(", "));
                                }
                                message.method_10852(candidate.species().getTranslatedName())
                                        .method_10852(class_2561.method_43470(String.format(" (%.2f%%)", candidate.weight())));
                            }

                            context.getSource().method_45068(message);
                            return 0;
                        }));

        // The four form branches are attached to this root before it is registered, because
        // register takes the finished tree.
        LiteralArgumentBuilder<class_2168> denReactivate = class_2170.method_9247("denreactivate")
                .requires(source -> source.method_9259(2));
        addDenReactivateForm(denReactivate, "normal", DenForm.NORMAL);
        addDenReactivateForm(denReactivate, "rare", DenForm.RARE);
        addDenReactivateForm(denReactivate, "epic", DenForm.EPIC);
        addDenReactivateForm(denReactivate, "legendary", DenForm.LEGENDARY);
        dispatcher.register(denReactivate);

        dispatcher.register(
                class_2170.method_9247("nesthatch")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("hand")
                                .executes(context -> hatchHeldEgg(context.getSource())))
                        .then(class_2170.method_9247("inventory")
                                .executes(context -> hatchInventoryEggs(context.getSource()))));
    }

    /**
     * Hatches the main-hand stack. A non-egg item and a refused hatch both give the same error and
     * return 0, while success returns 1.
     */
    private static int hatchHeldEgg(class_2168 source) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        class_3222 player = source.method_9207();
        class_1799 stack = player.method_6047();
        if (!(stack.method_7909() instanceof NestEggItem)) {
            source.method_9213(class_2561.method_43470("Hold a valid nest egg in your main hand."));
            return 0;
        }

        // Being a NestEggItem is not enough on its own, because hatchNow can still report false
        // for the stack.
        if (!NestEggItem.hatchNow(stack, player)) {
            source.method_9213(class_2561.method_43470("Hold a valid nest egg in your main hand."));
            return 0;
        }

        source.method_45068(class_2561.method_43470("Hatched the nest egg in your hand.")
                .method_27696(class_2583.field_24360.method_36139(0x8DFC03)));
        return 1;
    }

    /**
     * Scans two inventory stack lists and returns the number of eggs hatched. With three hatched,
     * the reply reads "Hatched 3 nest eggs." and the result is 3.
     */
    private static int hatchInventoryEggs(class_2168 source) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        class_3222 player = source.method_9207();
        int hatched = 0;

        for (class_1799 stack : player.method_31548().field_7547) {
            // The && short-circuits, so hatchNow is only tried on NestEggItem stacks. A stack that
            // refuses is skipped without counting.
            if (stack.method_7909() instanceof NestEggItem && NestEggItem.hatchNow(stack, player)) {
                hatched++;
            }
        }

        for (class_1799 stack : player.method_31548().field_7544) {
            if (stack.method_7909() instanceof NestEggItem && NestEggItem.hatchNow(stack, player)) {
                hatched++;
            }
        }

        // Zero hatched across both lists is reported as a failure with result 0.
        if (hatched <= 0) {
            source.method_9213(class_2561.method_43470("No valid nest eggs found in your inventory."));
            return 0;
        }

        // The singular form is used only for exactly one egg: 1 gives "nest egg." and 2 gives
        // "nest eggs.".
        source.method_45068(class_2561.method_43470("Hatched " + hatched + " nest egg" + (hatched == 1 ? "." : "s."))
                .method_27696(class_2583.field_24360.method_36139(0x8DFC03)));
        return hatched;
    }

    /**
     * Builds "<form> [habitat] [crystal]" under the root. The bare form passes a null habitat,
     * "crystal" turns on the endangered-nest override, and each DenHabitat value adds a child
     * literal named by its string form that carries that habitat.
     */
    private static void addDenReactivateForm(final LiteralArgumentBuilder<class_2168> root,
            final String literal, final DenForm form) {
        LiteralArgumentBuilder<class_2168> formNode = class_2170.method_9247(literal)
                .executes(context -> reactivateLookedAtCore(context.getSource(), form, null, false))
                .then(class_2170.method_9247("crystal")
                        .executes(context -> reactivateLookedAtCore(context.getSource(), form, null, true)));

        // Each loop iteration gets its own habitat variable, so every lambda passes the habitat of
        // its own branch.
        for (DenHabitat habitat : DenHabitat.values()) {
            formNode.then(class_2170.method_9247(habitat.method_15434())
                    .executes(context -> reactivateLookedAtCore(context.getSource(), form, habitat, false))
                    .then(class_2170.method_9247("crystal")
                            .executes(context -> reactivateLookedAtCore(context.getSource(), form, habitat, true))));
        }

        root.then(formNode);
    }

    /**
     * Resolves the looked-at block into a den portal core and force-reactivates it. It returns 1
     * on success and 0 after sending an error for each failing step.
     */
    private static int reactivateLookedAtCore(final class_2168 source, final DenForm form, final DenHabitat habitat,
                                              final boolean endangeredNestOverride)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        class_3222 player = source.method_9207();
        class_239 hit = player.method_5745(10.0D, 0.0F, false);
        // A miss or a non-block hit gets the same message as a block that is not a core.
        if (!(hit instanceof class_3965 blockHit)) {
            source.method_9213(class_2561.method_43470("Look at a den portal core to reactivate it."));
            return 0;
        }

        var blockEntity = player.method_51469().method_8321(blockHit.method_17777());
        if (!(blockEntity instanceof DenPortalCoreBlockEntity core)) {
            source.method_9213(class_2561.method_43470("Look at a den portal core to reactivate it."));
            return 0;
        }

        // A core still linked to an active instance is refused before forceReactivate is ever
        // called.
        if (core.hasActiveInstance()) {
            source.method_9213(class_2561.method_43470("That core is still linked to an active den instance and cannot be reactivated yet."));
            return 0;
        }

        // On failure the core's last failure string is used as a translation key. A null or blank
        // value falls back to a generic message.
        if (!core.forceReactivate(form, habitat, endangeredNestOverride)) {
            String reasonKey = core.getLastActivationFailure();
            class_2561 reason = reasonKey == null || reasonKey.isBlank()
                    ? class_2561.method_43470("That core could not be reactivated.")
                    : class_2561.method_43471(reasonKey);
            source.method_9213(class_2561.method_43470("Den reactivation failed: ")
                    .method_10852(reason));
            return 0;
        }

        // The reply is built from parts. For example, EPIC with a habitat and crystal gives "…
        // with epic rarity in <habitat> habitat with forced crystal nest.", and a null habitat
        // adds empty text instead.
        source.method_45068(class_2561.method_43470("Reactivated den core at ")
                .method_27696(class_2583.field_24360.method_36139(0x8DFC03))
                .method_10852(class_2561.method_43470(blockHit.method_17777().method_23854()))
                .method_10852(class_2561.method_43470(" with "))
                .method_10852(class_2561.method_43470(form.method_15434()))
                .method_10852(class_2561.method_43470(" rarity"))
                .method_10852(habitat == null
                        ? class_2561.method_43473()
                        : class_2561.method_43470(" in " + habitat.method_15434() + " habitat"))
                .method_10852(endangeredNestOverride
                        ? class_2561.method_43470(" with forced crystal nest.")
                        : class_2561.method_43470(".")));
        return 1;
    }
}
