package com.selrenor.photolocker.apputil;

import android.os.SystemClock;

/**
 * Tells a repeated tap within a short interval from a new one.
 */
public class DoubleClickGuard {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /**
     * True when called again within the interval since the last accepted tap.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - lastClickTime;
        if (passed >= 0 && passed < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
