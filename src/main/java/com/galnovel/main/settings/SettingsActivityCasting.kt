/*
 * Companion helper casts any Activity to SettingsActivity, throwing ClassCastException for other
 * activity types.
 */
package com.galnovel.main.settings

import android.app.Activity

interface SettingsActivityCasting {

    companion object {
        fun cast(activity: Activity) = activity as SettingsActivity
    }
}
