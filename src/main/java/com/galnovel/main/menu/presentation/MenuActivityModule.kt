/*
 * Exposes the injected Activity as MenuActivity by casting, which throws ClassCastException for
 * any other activity.
 */
package com.galnovel.main.menu.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides

@Module
interface MenuActivityModule {

    @Module
    companion object {
        @JvmStatic
        @Provides
        fun toMenuActivity(activity: Activity) =
            activity as MenuActivity
    }
}
