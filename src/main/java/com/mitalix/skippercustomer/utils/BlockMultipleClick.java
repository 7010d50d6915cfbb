package com.mitalix.skippercustomer.utils;

import android.os.SystemClock;

/**
 * App-wide guard against double taps: a tap within 1000 ms of the last accepted tap counts as a
 * repeat.
 */
public class BlockMultipleClick {

    private static final long INTERVAL_MS = 1000;
    private static BlockMultipleClick instance;
    // Starts one interval back, so the first tap is always accepted.
    private static long lastClickTime = -INTERVAL_MS;

    public static BlockMultipleClick getInstance() {
        if (instance == null) {
            instance = new BlockMultipleClick();
        }
        return instance;
    }

    /**
     * @return true if this tap is a repeat and must be ignored; otherwise records it and returns
     * false
     */
    public static boolean click() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
