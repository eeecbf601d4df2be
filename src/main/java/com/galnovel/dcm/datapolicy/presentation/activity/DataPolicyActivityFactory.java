package com.galnovel.dcm.datapolicy.presentation.activity;

import android.app.Activity;

import fy.a_2;

public final class DataPolicyActivityFactory implements a_2 {

    /**
     * Takes the activity from DataPolicyActivityModule.INSTANCE rather than constructing one.
     */
    public static DataPolicyActivity createActivity(Activity activity) {
        return jw.b_2.d(DataPolicyActivityModule.INSTANCE.provideActivity(activity));
    }

}
