/*
 * Casts a plain Activity to AboutActivity, and any other activity type throws ClassCastException.
 */
package com.galnovel.main.about.presentation

import android.app.Activity

interface AboutActivityHolder {
    companion object Instance {
        fun toAboutActivity(activity: Activity): AboutActivity = activity as AboutActivity
    }
}
