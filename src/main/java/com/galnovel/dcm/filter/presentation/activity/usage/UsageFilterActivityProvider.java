package com.galnovel.dcm.filter.presentation.activity.usage;

import android.app.Activity;

import jw.b_2;

public final class UsageFilterActivityProvider implements fy.a_2 {

    /**
     * Returns the activity that UsageFilterModule supplies for the given Activity.
     */
    public static UsageFilterActivity provideActivity(Activity activity) {
        return b_2.d(UsageFilterModule.INSTANCE.provideActivity(activity));
    }

}
