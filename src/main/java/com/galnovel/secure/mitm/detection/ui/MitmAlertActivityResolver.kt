/*
 * Casts a plain Activity to MitmAlertActivity; any other Activity type throws ClassCastException.
 */
package com.galnovel.secure.mitm.detection.ui

import android.app.Activity

interface MitmAlertActivityResolver {

    companion object {
        fun toMitmAlertActivity(activity: Activity): MitmAlertActivity {
            return activity as MitmAlertActivity
        }
    }
}
