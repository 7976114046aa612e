/*
 * Glint rarity read from the tracker when a glint layer is chosen.
 */
package net.talnolio.cobblemonnestsdens.client.render;

public enum NestEggGlintStyle {
    NONE,
    EPIC,
    LEGENDARY
}
