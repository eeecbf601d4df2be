package com.galnovel.dcm.usage.presentation.activity;

import dagger.internal.Preconditions;
import android.app.Activity;


/**
 * Provides the {@link UsageActivity} from an {@link Activity}
 */
public final class UsageActivityProvider {

    /**
     * Resolves the activity through the shared UsageActivityAccessor instance.
     */
    public static UsageActivity provideActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides(UsageActivityAccessor.Companion.asUsageActivity(activity));
    }

}
