package com.galnovel.dcm.datapolicy.presentation.activity;

import dagger.internal.Preconditions;
import android.app.Activity;


public final class DataPolicyActivityFactory {

    /**
     * Takes the activity from DataPolicyActivityHolder rather than constructing one.
     */
    public static DataPolicyActivity createActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides(DataPolicyActivityHolder.Companion.asDataPolicyActivity(activity));
    }

}
