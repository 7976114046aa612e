/*
 * Runs a den portal core: it keeps the rolled form, size, habitat, template, linked instance id,
 * cooldown tick and an optional lure, and switches the surrounding DenPortalShape on or off. On
 * each server tick, serverTick calls tryActivateNow once the cooldown tick has passed and no
 * instance is linked. tryActivateNow rolls a form, biased by the lure, and a size, and
 * activateShape applies them to the shape found around the core or records why no shape was found.
 * closeEntrance and prepareForBrokenCore clear the shape and restart the cooldown from config,
 * while applyLure raises the lure chance and shortens a pending cooldown. State changes call
 * method_5431 and sendUpdates so clients reload the fields that method_11007 writes, and
 * CoreSnapshot copies the same fields for DenInstanceSavedData.
 */
package net.talnolio.cobblemonnestsdens.common.block.entity;

import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensParticles;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.talnolio.cobblemonnestsdens.common.portal.DenInstanceManager;
import net.talnolio.cobblemonnestsdens.common.portal.DenInstanceSavedData;
import net.talnolio.cobblemonnestsdens.common.portal.DenPortalShape;
import net.talnolio.cobblemonnestsdens.common.util.NestsDensTimeUtil;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2400;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_7225;

public class DenPortalCoreBlockEntity extends class_2586 {
    private static final String FORM_TAG = "Form";
    private static final String SIZE_TAG = "Size";
    private static final String HABITAT_TAG = "Habitat";
    private static final String TEMPLATE_TAG = "Template";
    private static final String INSTANCE_ID_TAG = "InstanceId";
    private static final String ACTIVE_TAG = "Active";
    private static final String REACTIVATE_AT_TAG = "ReactivateAt";
    private static final String LAST_FAILURE_TAG = "LastFailure";
    private static final String FORCE_ENDANGERED_NEST_TAG = "ForceEndangeredNest";
    private static final String LURE_FORM_TAG = "LureForm";
    private static final String LURE_CHANCE_TAG = "LureChance";
    /**
     * Lure chance climbs in steps of 25 up to 75, so one form can be applied at most three times
     * (0 → 25 → 50 → 75) before applyLure refuses.
     */
    private static final int LURE_CHANCE_INCREMENT = 25;
    private static final int MAX_LURE_CHANCE = 75;

    private DenForm form = DenForm.NORMAL;
    private DenSize size = DenSize.MEDIUM;
    private DenHabitat habitat = DenHabitat.FOREST;
    private class_2960 templateId = DenInstanceManager.DEFAULT_TEMPLATE;
    /**
     * -1 means no linked instance. hasActiveInstance treats any value of 0 or more as linked,
     * which blocks automatic activation, lures and forced reactivation.
     */
    private int instanceId = -1;
    private boolean active;
    /**
     * Tick, compared with method_8510, at or after which automatic activation may run; 0 lets it
     * run at once.
     */
    private int reactivateAt;
    private String lastActivationFailure = "";
    private boolean forceEndangeredNest;
    /**
     * Form favoured by DenForm.random together with lureChance; null with a chance of 0 means no
     * lure is held.
     */
    private DenForm lureForm;
    private int lureChance;

    public DenPortalCoreBlockEntity(class_2338 pos, class_2680 blockState) {
        super(NestsDensBlockEntities.DEN_PORTAL_CORE, pos, blockState);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, DenPortalCoreBlockEntity blockEntity) {
        if (level.method_8608()) {
            return;
        }
        blockEntity.tickLureParticles();
        // Only an idle core with no linked instance is rolled. A failed shape search is retried
        // every tick, but setLastActivationFailure skips unchanged text, so the retries do not
        // resync the core each time.
        if (!blockEntity.active && !blockEntity.hasActiveInstance() && level.method_8510() >= blockEntity.reactivateAt) {
            blockEntity.tryActivateNow();
        }
    }

    public boolean tryActivateNow() {
        // This method does not look at instanceId itself; serverTick checks it before calling.
        if (field_11863 == null || field_11863.method_8608() || active || field_11863.method_8510() < reactivateAt) {
            return false;
        }
        DenForm randomForm = DenForm.random(field_11863.method_8409(), lureForm, lureChance);
        // A random float below 0.15 gives a LARGE den, anything else MEDIUM.
        DenSize randomSize = field_11863.method_8409().method_43057() < 0.15f ? DenSize.LARGE : DenSize.MEDIUM;
        return activateShape(randomForm, randomSize);
    }

    public boolean forceReactivate(DenForm form) {
        return forceReactivate(form, null, false);
    }

    public boolean forceReactivate(DenForm form, DenHabitat habitat, boolean forceEndangeredNest) {
        if (field_11863 == null || field_11863.method_8608() || hasActiveInstance()) {
            return false;
        }
        // Forced reactivation may re-roll a den that is already open, so the old frame is cleared
        // before activateShape runs again.
        if (active) {
            DenPortalShape.findAround(field_11863, field_11867).ifPresent(shape -> shape.clear(field_11863));
        }
        active = false;
        // Zeroing the cooldown means that if the shape search then fails, serverTick may retry on
        // the very next tick.
        reactivateAt = 0;
        lastActivationFailure = "";
        this.forceEndangeredNest = forceEndangeredNest;
        // A null habitat keeps the current one, which is what the one-argument overload passes.
        if (habitat != null) {
            this.habitat = habitat;
        }
        DenSize randomSize = field_11863.method_8409().method_43057() < 0.15f ? DenSize.LARGE : DenSize.MEDIUM;
        return activateShape(form, randomSize);
    }

    private boolean activateShape(DenForm form, DenSize size) {
        // When no shape is found around the core, form and size stay unchanged and only the
        // failure text from diagnoseFailure is stored.
        return DenPortalShape.findAround(field_11863, field_11867)
            .map(shape -> {
                // Form and size are assigned before shape.activate because the core itself is
                // passed in, so anything activate reads from it sees the new roll.
                this.form = form;
                this.size = size;
                shape.activate(field_11863, field_11867, this);
                active = true;
                lastActivationFailure = "";
                // A successful activation uses up the lure, whether it came from tryActivateNow or
                // forceReactivate and whatever form was rolled.
                clearLure();
                method_5431();
                sendUpdates();
                return true;
            })
            .orElseGet(() -> {
                setLastActivationFailure(DenPortalShape.diagnoseFailure(field_11863, field_11867));
                return false;
            });
    }

    public void closeEntrance() {
        if (field_11863 == null) {
            return;
        }
        DenPortalShape.findAround(field_11863, field_11867).ifPresent(shape -> shape.clear(field_11863));
        active = false;
        // The cooldown restarts from the current tick: with the time at 1000 and a configured
        // delay of 6000, reactivateAt becomes 7000.
        reactivateAt = NestsDensTimeUtil.toIntTicks(field_11863.method_8510() + reactivationDelayTicks());
        lastActivationFailure = "";
        method_5431();
        sendUpdates();
    }

    public void prepareForBrokenCore() {
        if (field_11863 == null) {
            return;
        }
        DenPortalShape.findAround(field_11863, field_11867).ifPresent(shape -> shape.clear(field_11863));
        active = false;
        // Unlike closeEntrance, the instance link is dropped as well, so the core can activate
        // again once the cooldown passes without waiting for releaseInstance.
        instanceId = -1;
        reactivateAt = NestsDensTimeUtil.toIntTicks(field_11863.method_8510() + reactivationDelayTicks());
        lastActivationFailure = "";
        method_5431();
        sendUpdates();
    }

    public boolean applyLure(DenForm form, class_3222 player) {
        if (field_11863 == null || field_11863.method_8608() || active || hasActiveInstance()) {
            return false;
        }
        // While a lure is held, a form of lower rarityRank is refused with a message naming the
        // held form; equal or higher ranks go through.
        if (lureForm != null && lureChance > 0 && form.rarityRank() < lureForm.rarityRank()) {
            player.method_7353(class_2561.method_43469("message.cobblemonnestsdens.lure.lower_rank", formatFormName(lureForm)), true);
            return false;
        }
        // Switching to a different form restarts the chance at zero, so the new form's first
        // application gives 25 rather than the old total plus 25.
        if (lureForm != form) {
            lureForm = form;
            lureChance = 0;
        }
        // This only triggers when the same form is applied again at 75; a new form was just reset
        // to 0 above.
        if (lureChance >= MAX_LURE_CHANCE) {
            player.method_7353(class_2561.method_43469("message.cobblemonnestsdens.lure.max", formatFormName(form)), true);
            return false;
        }
        lureChance = Math.min(MAX_LURE_CHANCE, lureChance + LURE_CHANCE_INCREMENT);
        long now = field_11863.method_8510();
        // Each application pulls a pending cooldown earlier by a quarter of the configured delay,
        // but never before now. With now at 1000, reactivateAt at 5000 and a delay of 8000, the
        // reduction is 2000 and reactivateAt becomes 3000.
        if (reactivateAt > now) {
            reactivateAt = NestsDensTimeUtil.toIntTicks(Math.max(now, (long) reactivateAt - lureReactivationReductionTicks()));
        }
        lastActivationFailure = "";
        method_5431();
        sendUpdates();
        spawnLureParticles(form, false);
        player.method_7353(class_2561.method_43469("message.cobblemonnestsdens.lure.applied", formatFormName(form), lureChance), true);
        return true;
    }

    /**
     * Drops the instance link without touching the shape or the cooldown. Afterwards serverTick
     * may activate again once reactivateAt has passed.
     */
    public void releaseInstance() {
        instanceId = -1;
        method_5431();
        sendUpdates();
    }

    public DenForm getForm() {
        return form;
    }

    public DenSize getSize() {
        return size;
    }

    public DenHabitat getHabitat() {
        return habitat;
    }

    public boolean shouldForceEndangeredNest() {
        return forceEndangeredNest;
    }

    /**
     * Resets the core to an idle state that can activate immediately, with the given habitat.
     * Form, size and any lure are left as they were.
     */
    public void configureForWorldgen(DenHabitat habitat, class_2960 templateId) {
        this.habitat = habitat;
        this.templateId = DenInstanceManager.DEFAULT_TEMPLATE;
        this.active = false;
        this.instanceId = -1;
        this.reactivateAt = 0;
        this.lastActivationFailure = "";
        this.forceEndangeredNest = false;
        method_5431();
        sendUpdates();
    }

    public class_2960 getTemplateId() {
        return templateId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    /**
     * Captures every persisted field, including the lure, so restorePersistentSnapshot can rebuild
     * the same state.
     */
    public DenInstanceSavedData.CoreSnapshot createPersistentSnapshot() {
        return new DenInstanceSavedData.CoreSnapshot(
            form,
            size,
            habitat,
            templateId,
            instanceId,
            active,
            reactivateAt,
            lastActivationFailure,
            forceEndangeredNest,
            lureForm,
            lureChance
        );
    }

    public void restorePersistentSnapshot(DenInstanceSavedData.CoreSnapshot snapshot) {
        form = snapshot.form();
        size = snapshot.size();
        habitat = snapshot.habitat();
        templateId = snapshot.templateId();
        instanceId = snapshot.instanceId();
        active = snapshot.active();
        reactivateAt = snapshot.reactivateAt();
        // Null failure text becomes "" because other methods call equals and isEmpty on it. The
        // lure chance is clamped to 0..75, as in method_11014.
        lastActivationFailure = snapshot.lastActivationFailure() == null ? "" : snapshot.lastActivationFailure();
        forceEndangeredNest = snapshot.forceEndangeredNest();
        lureForm = snapshot.lureForm();
        lureChance = Math.min(MAX_LURE_CHANCE, Math.max(0, snapshot.lureChance()));
        method_5431();
        sendUpdates();
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
        method_5431();
        sendUpdates();
    }

    public boolean isActive() {
        return active;
    }

    public boolean hasActiveInstance() {
        return instanceId >= 0;
    }

    /**
     * Returns the ticks left before serverTick may try activation. It is 0 while the portal is
     * open or an instance is linked, and also once reactivateAt has passed, because negative
     * differences are clamped to zero.
     */
    public int getTicksUntilActivation() {
        if (field_11863 == null || active || hasActiveInstance()) {
            return 0;
        }
        return NestsDensTimeUtil.toIntTicks(Math.max(0L, reactivateAt - field_11863.method_8510()));
    }

    public String getLastActivationFailure() {
        return lastActivationFailure;
    }

    /**
     * Enums are stored as their method_15434 strings, which parseEnum accepts when reading. The
     * lure is written only with both a form and a positive chance, and the failure text only when
     * non-empty, so missing tags read back as no lure and no failure.
     */
    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11007(tag, registryLookup);
        tag.method_10582(FORM_TAG, form.method_15434());
        tag.method_10582(SIZE_TAG, size.method_15434());
        tag.method_10582(HABITAT_TAG, habitat.method_15434());
        tag.method_10582(TEMPLATE_TAG, templateId.toString());
        tag.method_10569(INSTANCE_ID_TAG, instanceId);
        tag.method_10556(ACTIVE_TAG, active);
        tag.method_10569(REACTIVATE_AT_TAG, reactivateAt);
        tag.method_10556(FORCE_ENDANGERED_NEST_TAG, forceEndangeredNest);
        if (lureForm != null && lureChance > 0) {
            tag.method_10582(LURE_FORM_TAG, lureForm.method_15434());
            tag.method_10569(LURE_CHANCE_TAG, lureChance);
        }
        if (!lastActivationFailure.isEmpty()) {
            tag.method_10582(LAST_FAILURE_TAG, lastActivationFailure);
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11014(tag, registryLookup);
        // Unmatched strings fall back to NORMAL, MEDIUM and FOREST instead of failing the load.
        form = parseEnum(tag.method_10558(FORM_TAG), DenForm.NORMAL, DenForm.values());
        size = parseEnum(tag.method_10558(SIZE_TAG), DenSize.MEDIUM, DenSize.values());
        habitat = parseEnum(tag.method_10558(HABITAT_TAG), DenHabitat.FOREST, DenHabitat.values());
        // Without a Template tag, the current templateId is kept.
        if (tag.method_10545(TEMPLATE_TAG)) {
            templateId = class_2960.method_60654(tag.method_10558(TEMPLATE_TAG));
        }
        instanceId = tag.method_10550(INSTANCE_ID_TAG);
        active = tag.method_10577(ACTIVE_TAG);
        reactivateAt = tag.method_10550(REACTIVATE_AT_TAG);
        forceEndangeredNest = tag.method_10577(FORCE_ENDANGERED_NEST_TAG);
        lureForm = tag.method_10545(LURE_FORM_TAG)
            ? parseEnum(tag.method_10558(LURE_FORM_TAG), DenForm.NORMAL, DenForm.values())
            : null;
        // Clamping to 0..75 stops a stored value from exceeding the MAX_LURE_CHANCE limit that
        // applyLure enforces.
        lureChance = tag.method_10545(LURE_CHANCE_TAG)
            ? Math.min(MAX_LURE_CHANCE, Math.max(0, tag.method_10550(LURE_CHANCE_TAG)))
            : 0;
        lastActivationFailure = tag.method_10558(LAST_FAILURE_TAG);
    }

    /**
     * The update tag is the full save output, so clients receive the cooldown tick, lure and
     * failure text as well.
     */
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 tag = new class_2487();
        method_11007(tag, registryLookup);
        return tag;
    }

    /**
     * Client updates are read with the same method_11014 used for saved data, so both paths apply
     * the same defaults and clamps.
     */
    public void handleUpdateTag(class_2487 tag, class_7225.class_7874 registryLookup) {
        method_11014(tag, registryLookup);
    }

    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    private void sendUpdates() {
        if (field_11863 != null) {
            class_2680 state = method_11010();
            // Re-sends the unchanged state so clients receive the data packet built from the
            // update tag.
            field_11863.method_8413(field_11867, state, state, class_2248.field_31036);
        }
    }

    /**
     * The core is marked and resynced only when the text actually changes.
     */
    private void setLastActivationFailure(String failure) {
        String normalized = failure == null ? "" : failure;
        if (lastActivationFailure.equals(normalized)) {
            return;
        }
        lastActivationFailure = normalized;
        method_5431();
        sendUpdates();
    }

    /**
     * Does not mark or resync on its own; activateShape does both right after calling it.
     */
    private void clearLure() {
        lureForm = null;
        lureChance = 0;
    }

    private void tickLureParticles() {
        if (active || hasActiveInstance() || lureForm == null || lureChance <= 0 || field_11863 == null) {
            return;
        }
        long interval = 40L;
        // Offset by position so nearby cores don't all emit on the same tick
        long offset = Math.floorMod(field_11867.method_10063(), interval);
        // floorMod keeps the offset in 0..39 even for negative hashes. With an offset of 7,
        // particles appear at ticks 33, 73, 113 and so on.
        if ((field_11863.method_8510() + offset) % interval == 0L) {
            spawnLureParticles(lureForm, true);
        }
    }

    private void spawnLureParticles(DenForm form, boolean periodic) {
        // Only a server level emits these particles, and forms that NestsDensParticles maps to
        // null emit nothing.
        if (!(field_11863 instanceof class_3218 serverLevel)) {
            return;
        }
        class_2400 particle = NestsDensParticles.forForm(form);
        if (particle == null) {
            return;
        }
        double coreX = field_11867.method_10263() + 0.5;
        double coreY = field_11867.method_10264() + 0.65;
        double coreZ = field_11867.method_10260() + 0.5;
        // The one-off burst from applyLure sends 24 particles with wider spread and speed
        // arguments, the periodic pulse sends 6. Both are centred just above the middle of the
        // core block.
        serverLevel.method_14199(
            particle,
            coreX,
            coreY,
            coreZ,
            periodic ? 6 : 24,
            periodic ? 0.28 : 0.45,
            periodic ? 0.32 : 0.55,
            periodic ? 0.28 : 0.45,
            periodic ? 0.02 : 0.04
        );

        // Each frame block of the shape also gets a smaller puff, 1 particle on the periodic pulse
        // or 2 on apply, so the lure shows across the whole frame.
        DenPortalShape.findAround(field_11863, field_11867).ifPresent(shape -> {
            for (class_2338 framePos : shape.framePositions()) {
                serverLevel.method_14199(
                    particle,
                    framePos.method_10263() + 0.5,
                    framePos.method_10264() + 0.55,
                    framePos.method_10260() + 0.5,
                    periodic ? 1 : 2,
                    periodic ? 0.14 : 0.22,
                    periodic ? 0.18 : 0.28,
                    periodic ? 0.14 : 0.22,
                    periodic ? 0.012 : 0.025
                );
            }
        });
    }

    private static int reactivationDelayTicks() {
        return NestsDensConfig.denReactivationDelayTicks();
    }

    private static int lureReactivationReductionTicks() {
        // Integer division, so a configured delay of 6001 gives a reduction of 1500.
        return reactivationDelayTicks() / 4;
    }

    /**
     * Only the first character is upper-cased, so a serialized name like foo is shown as Foo.
     */
    private static String formatFormName(DenForm form) {
        String value = form.method_15434();
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    // Matches either the enum constant name or its serialized name, ignoring case
    private static <T extends Enum<T>> T parseEnum(String value, T fallback, T[] values) {
        // Candidates are checked in declaration order, the constant name before the serialized
        // name, and the first match either way wins.
        for (T candidate : values) {
            if (candidate.name().equalsIgnoreCase(value)) {
                return candidate;
            }
            if (candidate instanceof class_3542 representable && representable.method_15434().equalsIgnoreCase(value)) {
                return candidate;
            }
        }
        return fallback;
    }
}
