/*
 * Casts an Activity to UsageActivity; any other Activity type throws ClassCastException.
 */
package com.galnovel.dcm.usage.presentation.activity

import android.app.Activity

interface UsageActivityAccessor {

    companion object {
        fun asUsageActivity(activity: Activity): UsageActivity {
            return activity as UsageActivity
        }
    }
}
