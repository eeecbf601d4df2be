/*
 * Static helpers that cast an Activity to DebugActivity, throwing ClassCastException for any other
 * type, and expose its lifecycleScope, which is cancelled when that activity is destroyed.
 */
package com.galnovel.main.debug.presentation.common

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

interface DebugActivityHolder {
    companion object Instance {
        fun toDebugActivity(activity: Activity): DebugActivity = activity as DebugActivity
        fun getLifecycleScope(activity: DebugActivity): CoroutineScope = activity.lifecycleScope
    }
}
