package net.pelvevik.androidcolocator.util;

/**
 * Refresh delays of the What's On popup, in milliseconds.
 */
public class RefreshTiming {
    /** How often the popup reloads its shows. */
    public static final long REFRESH_INTERVAL = 60000L;
    /** The shortest wait for a GPS first fix. */
    public static final long MIN_FIX_DELAY = 5000L;
}
