package net.talnolio.cobblemonnestsdens.common.util;

public final class NestsDensTimeUtil {
    private static final int TICKS_PER_SECOND = 20;

    private NestsDensTimeUtil() {
    }

    public static int getTimeSec(int seconds) {
        return seconds * TICKS_PER_SECOND;
    }

    public static int getTimeMin(int minutes) {
        return getTimeSec(minutes * 60);
    }

    /**
     * Saturates instead of wrapping, so a huge game time never turns negative.
     */
    public static int toIntTicks(long ticks) {
        return Math.clamp(ticks, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
}
