package app.intent

import android.content.Intent

/**
 * Builds the intents that open the launch screen: plain, carrying the next screen, or copied from
 * the pre-launch intent.
 */
interface IntentModifier {
    fun attachIntent(nextActivityIntent: Intent): Intent
    fun getIntent(): Intent
    fun detachIntent(preLaunchIntent: Intent): Intent
}
