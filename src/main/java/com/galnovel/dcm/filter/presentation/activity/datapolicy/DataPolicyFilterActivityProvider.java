/*
 * Supplies the current activity as a DataPolicyFilterActivity; checkNotNullFromProvides throws a
 * NullPointerException if the holder's conversion returns null.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy;

import dagger.internal.Preconditions;
import android.app.Activity;



public final class DataPolicyFilterActivityProvider {

    public static DataPolicyFilterActivity provideActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides(DataPolicyFilterActivityHolder.Companion.asDataPolicyFilterActivity(activity));
    }

}
