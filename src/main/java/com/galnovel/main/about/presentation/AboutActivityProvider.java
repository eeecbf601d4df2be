package com.galnovel.main.about.presentation;

import android.app.Activity;

import fy.a_2;

/**
 * Returns the AboutActivity that AboutActivityHolder gives for the activity, passed through
 * jw.b_2.d.
 */
public final class AboutActivityProvider implements a_2 {
    public static AboutActivity provideActivity(Activity activity) {
        return jw.b_2.d(AboutActivityHolder.INSTANCE.get(activity));
    }
}
