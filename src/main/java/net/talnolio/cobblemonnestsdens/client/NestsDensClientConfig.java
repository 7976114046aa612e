package net.talnolio.cobblemonnestsdens.client;

/**
 * Top-left pixel of the HUD overlay.
 */
public final class NestsDensClientConfig {
    private NestsDensClientConfig() {
    }

    public static int overlayX() {
        return 10;
    }

    public static int overlayY() {
        return 10;
    }
}
