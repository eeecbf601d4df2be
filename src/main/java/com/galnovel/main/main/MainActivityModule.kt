/*
 * Dagger bindings that cast the injected Activity to MainActivity and expose its lifecycleScope as
 * the CoroutineScope, so coroutines launched through it follow that activity's lifecycle.
 */
package com.galnovel.main.main

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
interface MainActivityModule {

    @Module
    companion object {
        @JvmStatic
        @Provides
        fun toMainActivity(activity: Activity) =
            activity as MainActivity

        @JvmStatic
        @Provides
        fun provideLifecycleScope(activity: MainActivity): CoroutineScope =
            activity.lifecycleScope
    }
}
