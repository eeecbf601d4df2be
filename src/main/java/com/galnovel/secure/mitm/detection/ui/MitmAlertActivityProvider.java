package com.galnovel.secure.mitm.detection.ui;

import android.app.Activity;

import jw.b_2;

/**
 * Gives the MitmAlertActivity resolved from a plain Activity instance.
 */
public final class MitmAlertActivityProvider implements fy.a_2 {
    public static MitmAlertActivity provideActivity(Activity activity) {
        return b_2.d(
                MitmAlertActivityResolver.Companion.resolve(activity));
    }
}
