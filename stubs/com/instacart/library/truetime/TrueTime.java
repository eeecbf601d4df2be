/*
 * Stand-in for Instacart's TrueTime (not served): the time that an SNTP exchange gave, carried
 * forward on the device's monotonic clock so that changes to the system clock don't move it.
 */
package com.instacart.library.truetime;

import android.os.SystemClock;

import java.util.Date;

public class TrueTime {
    private static long syncedTime;
    private static long syncedAt;
    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized Date now() {
        if (!initialized) {
            throw new IllegalStateException("TrueTime was not initialized");
        }
        return new Date(syncedTime + SystemClock.elapsedRealtime() - syncedAt);
    }

    static synchronized void store(long trueTime, long elapsedRealtime) {
        syncedTime = trueTime;
        syncedAt = elapsedRealtime;
        initialized = true;
    }
}
