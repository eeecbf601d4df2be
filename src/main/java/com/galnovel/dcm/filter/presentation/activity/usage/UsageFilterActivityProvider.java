/*
 * Supplies the current activity as a UsageFilterActivity; checkNotNullFromProvides throws a
 * NullPointerException if the conversion returns null.
 */
package com.galnovel.dcm.filter.presentation.activity.usage;

import dagger.internal.Preconditions;
import android.app.Activity;


public final class UsageFilterActivityProvider {

    public static UsageFilterActivity provideActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides(UsageFilterActivityHolder.Companion.asUsageFilterActivity(activity));
    }

}
