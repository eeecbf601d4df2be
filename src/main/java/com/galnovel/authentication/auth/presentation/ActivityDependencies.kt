/*
 * Provides the authentication activity and its lifecycle coroutine scope from a plain Activity.
 */
package com.galnovel.authentication.auth.presentation

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

interface ActivityDependencies {
    companion object Providers {

        fun provideActivity(activity: Activity): AuthenticationActivity {
            // The unchecked cast throws ClassCastException for any other activity type.
            return activity as AuthenticationActivity
        }

        fun provideLifecycleScope(activity: AuthenticationActivity): CoroutineScope {
            // Work in this scope is cancelled when the activity is destroyed.
            return activity.lifecycleScope
        }
    }
}
