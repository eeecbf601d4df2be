/*
 * Casts an Activity to UsageFilterActivity; other activity types cause a ClassCastException.
 */
package com.galnovel.dcm.filter.presentation.activity.usage

import android.app.Activity

interface UsageFilterActivityHolder {

    companion object {
        fun asUsageFilterActivity(activity: Activity) : UsageFilterActivity
                = activity as UsageFilterActivity
    }
}
