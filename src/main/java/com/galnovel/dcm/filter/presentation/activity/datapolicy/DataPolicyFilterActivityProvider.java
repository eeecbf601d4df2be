package com.galnovel.dcm.filter.presentation.activity.datapolicy;

import android.app.Activity;

import fy.a_2;

import jw.b_2;

public final class DataPolicyFilterActivityProvider implements a_2 {

    /**
     * Returns the activity that DataPolicyFilterModule supplies for the given Activity.
     */
    public static DataPolicyFilterActivity provideActivity(Activity activity) {
        return b_2.d(DataPolicyFilterModule.INSTANCE.provideActivity(activity));
    }

}
