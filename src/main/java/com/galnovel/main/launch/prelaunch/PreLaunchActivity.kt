/*
 * Passes the launch intent through the injected IntentModifier, starts the resulting activity and
 * applies a fade transition.
 */
package com.galnovel.main.launch.prelaunch

import android.os.Bundle
import app.intent.IntentModifier
import javax.inject.Inject
import transition.TransitionDirection

class PreLaunchActivity: BaseActivity() {

    @Inject
    lateinit var launchActivityNavigation: IntentModifier

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchActivityNavigation.detachIntent(intent)
            .also { startActivity(it) }
        // Called right after startActivity so the fade applies to that start.
        TransitionDirection.FADE_IN_OUT.also { overridePendingTransition(it.enterAnim, it.exitAnim) }
    }
}
