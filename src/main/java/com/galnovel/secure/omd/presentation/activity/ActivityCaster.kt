package com.galnovel.secure.omd.presentation.activity

import android.app.Activity

/**
 * Wrapper around the instance cast to [OmdAlertActivity].
 */
interface ActivityCaster {

    companion object {
        /**
         * Throws ClassCastException if the activity is not an OmdAlertActivity.
         */
        fun toAlertActivity(activity: Activity): OmdAlertActivity {
            return activity as OmdAlertActivity
        }
    }
}
