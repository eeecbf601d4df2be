package com.galnovel.dcm.usage.presentation.activity;

import android.app.Activity;

import jw.b_2;

/**
 * Provides the {@link UsageActivity} from an {@link Activity}
 */
public final class UsageActivityProvider implements fy.a_2 {

    /**
     * Resolves the activity through the shared UsageActivityAccessor instance.
     */
    public static UsageActivity provideActivity(Activity activity) {
        return b_2.d(UsageActivityAccessor.instance.getUsageActivity(activity));
    }

}
