package com.galnovel.enrollment.deactivation.presentation

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

interface DeauthActivityBinder {
    /**
     * Work launched in lifecycleScope is cancelled when the activity is destroyed.
     */
    companion object {
        /**
         * The cast throws ClassCastException for any other Activity.
         */
        fun toDeauthActivity(activity: Activity) = activity as DeauthActivity

        // The presenter runs its work in the activity's lifecycle scope.
        fun getActivityScope(activity: DeauthActivity): CoroutineScope = activity.lifecycleScope
    }
}
