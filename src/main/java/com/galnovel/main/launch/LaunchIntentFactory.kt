/*
 * Implements IntentModifier by delegating each operation to LaunchActivity helpers with the
 * injected Context: a plain launch intent, one that carries a following activity's intent, and a
 * copy of an earlier intent.
 */
package com.galnovel.main.launch

import android.content.Context
import android.content.Intent
import app.intent.IntentModifier
import javax.inject.Inject

/**
 * Creates appropriate intent that can be used to open the launch screen.
 */
class LaunchIntentFactory @Inject constructor(
    private val context: Context,
) : IntentModifier {

    override fun getIntent(): Intent {
        return LaunchActivity.createBaseIntent(context)
    }

    override fun attachIntent(nextActivityIntent: Intent): Intent {
        return LaunchActivity.createNextActivityIntent(context, nextActivityIntent)
    }

    override fun detachIntent(preLaunchIntent: Intent): Intent {
        return LaunchActivity.copyIntent(context, preLaunchIntent)
    }
}
