/*
 * Hilt bindings for the activity component that expose the current Activity as LaunchActivity and
 * its lifecycleScope as the CoroutineScope, so coroutines launched by injected objects end when
 * the activity is destroyed.
 */
package com.galnovel.main.launch

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import kotlinx.coroutines.CoroutineScope

/**
 * A module for the Launch Screen.
 */
@Module
@InstallIn(ActivityComponent::class)
interface LaunchModule {

    companion object {

        @Provides
        fun asLaunchActivity(activity: Activity): LaunchActivity {
            // The cast throws ClassCastException if this component belongs to any other activity.
            return activity as LaunchActivity
        }

        @Provides
        fun getLifecycleScope(activity: LaunchActivity): CoroutineScope {
            return activity.lifecycleScope
        }
    }
}
