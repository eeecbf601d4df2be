package app.startup

import android.content.Intent
import app.intent.IntentModifier
import app.intent.IntentWrapper

/**
 * Adapts IntentModifier to IntentWrapper. Both methods delegate unchanged.
 */
class LaunchActivityNavigationAdapter(
    private val launchActivityNavigation: IntentModifier,
) :
    IntentWrapper {
    /**
     * Returns null when attachIntent does.
     */
    override fun wrapIntent(nextActivityIntent: Intent): Intent? {
        return launchActivityNavigation.attachIntent(nextActivityIntent)
    }

    override fun getIntent(): Intent {
        return launchActivityNavigation.getIntent()
    }
}
