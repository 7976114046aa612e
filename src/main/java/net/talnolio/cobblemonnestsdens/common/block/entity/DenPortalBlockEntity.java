/*
 * Block entity behind den portal blocks. It sends a player into a den instance, or back out of one
 * when its block is the den return portal. An entrance copies form, size, habitat, template and
 * instance id from a DenPortalCoreBlockEntity and remembers the core's position; a return portal
 * keeps only an instance id. Both kinds push their form onto the block state and mark the entity
 * dirty. Fields are saved as NBT strings and ints and parsed back leniently, with defaults for
 * unknown values.
 */
package net.talnolio.cobblemonnestsdens.common.block.entity;

import net.talnolio.cobblemonnestsdens.common.block.DenPortalBlock;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.talnolio.cobblemonnestsdens.common.portal.DenInstanceManager;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_7225;

public class DenPortalBlockEntity extends class_2586 {
    private static final String FORM_TAG = "Form";
    private static final String SIZE_TAG = "Size";
    private static final String HABITAT_TAG = "Habitat";
    private static final String TEMPLATE_TAG = "Template";
    private static final String INSTANCE_ID_TAG = "InstanceId";
    private static final String CORE_POS_TAG = "CorePos";

    private DenForm form = DenForm.NORMAL;
    private DenSize size = DenSize.MEDIUM;
    private DenHabitat habitat = DenHabitat.FOREST;
    private class_2960 templateId = DenInstanceManager.DEFAULT_TEMPLATE;
    /**
     * Stays at -1 until configureEntrance, configureReturnPortal or setInstanceId supplies an id.
     */
    private int instanceId = -1;
    /**
     * Null on return portals and before configuration; only an entrance sets it.
     */
    private class_2338 corePos;

    public DenPortalBlockEntity(class_2338 pos, class_2680 blockState) {
        super(NestsDensBlockEntities.DEN_PORTAL, pos, blockState);
    }

    public boolean use(class_3222 player) {
        // Return portals exit by instance id, while entrances pass this entity so enter can read
        // its settings.
        return this.isReturnPortal() ? DenInstanceManager.exit(player, this.instanceId) : DenInstanceManager.enter(player, this);
    }

    public boolean isReturnPortal() {
        return this.method_11010().method_27852(NestsDensBlocks.DEN_RETURN_PORTAL);
    }

    public DenForm getForm() {
        return this.form;
    }

    public DenSize getSize() {
        return this.size;
    }

    public DenHabitat getHabitat() {
        return this.habitat;
    }

    public class_2960 getTemplateId() {
        return this.templateId;
    }

    public int getInstanceId() {
        return this.instanceId;
    }

    public DenPortalCoreBlockEntity getCore() {
        // Null when there is no world yet, no stored core position, or no core entity at that
        // position any more.
        if (this.field_11863 == null || this.corePos == null) {
            return null;
        }

        return this.field_11863.method_8321(this.corePos) instanceof DenPortalCoreBlockEntity core ? core : null;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
        this.method_5431();
    }

    /**
     * Values are a snapshot taken at call time; later changes on the core are not seen until this
     * is called again.
     */
    public void configureEntrance(class_2338 corePos, DenPortalCoreBlockEntity core) {
        this.corePos = corePos;
        this.form = core.getForm();
        this.size = core.getSize();
        this.habitat = core.getHabitat();
        this.templateId = core.getTemplateId();
        this.instanceId = core.getInstanceId();
        this.updateBlockForm(this.form);
        this.method_5431();
    }

    public void configureReturnPortal(int instanceId) {
        this.corePos = null;
        // A return portal is always shown in the NORMAL form, and any core link is dropped.
        this.updateBlockForm(DenForm.NORMAL);
        this.instanceId = instanceId;
        this.method_5431();
    }

    private void updateBlockForm(DenForm form) {
        // With no world the block state is left alone, but callers still update the fields.
        if (this.field_11863 == null) {
            return;
        }

        class_2680 state = this.method_11010();
        // Writes only when the block has a FORM property and its value differs, which avoids
        // redundant block updates.
        if (state.method_28498(DenPortalBlock.FORM) && state.method_11654(DenPortalBlock.FORM) != form) {
            this.field_11863.method_8652(this.field_11867, state.method_11657(DenPortalBlock.FORM, form), class_2248.field_31036);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11007(tag, registryLookup);
        tag.method_10582(FORM_TAG, this.form.method_15434());
        tag.method_10582(SIZE_TAG, this.size.method_15434());
        tag.method_10582(HABITAT_TAG, this.habitat.method_15434());
        tag.method_10582(TEMPLATE_TAG, this.templateId.toString());
        tag.method_10569(INSTANCE_ID_TAG, this.instanceId);
        // Omitted when null; on load, orElse(null) restores that null.
        if (this.corePos != null) {
            tag.method_10566(CORE_POS_TAG, class_2512.method_10692(this.corePos));
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registryLookup) {
        super.method_11014(tag, registryLookup);
        this.form = parseEnum(tag.method_10558(FORM_TAG), DenForm.NORMAL, DenForm.values());
        this.size = parseEnum(tag.method_10558(SIZE_TAG), DenSize.MEDIUM, DenSize.values());
        this.habitat = parseEnum(tag.method_10558(HABITAT_TAG), DenHabitat.FOREST, DenHabitat.values());
        // Without the tag the template keeps its current value, starting from DEFAULT_TEMPLATE.
        if (tag.method_10545(TEMPLATE_TAG)) {
            this.templateId = class_2960.method_60654(tag.method_10558(TEMPLATE_TAG));
        }

        // A missing key reads as 0, not the -1 field default.
        this.instanceId = tag.method_10550(INSTANCE_ID_TAG);
        this.corePos = class_2512.method_10691(tag, CORE_POS_TAG).orElse(null);
    }

    // Matches either the enum constant name or its serialised name
    private static <T extends Enum<T>> T parseEnum(String value, T fallback, T[] values) {
        // The first match in declaration order wins. For example, "Medium" matches MEDIUM by name,
        // ignoring case, and NestVariant-style enums also match on their serialised name.
        for (T candidate : values) {
            if (candidate.name().equalsIgnoreCase(value)) {
                return candidate;
            }

            if (candidate instanceof class_3542 representable && representable.method_15434().equalsIgnoreCase(value)) {
                return candidate;
            }
        }

        // Unmatched or unknown text gives the caller's default, e.g. NORMAL for form.
        return fallback;
    }
}
