package app.blink2

import android.content.Context
import app.blink.BlinkPreferences
import app.receiver4.BlinkIntentFactory

/**
 * Makes the app blink when the screen goes off: opens the blink screen, which closes at once,
 * and remembers when.
 */
class BlinkManager(
    private val context: Context,
    private val blinkIntentFactory: BlinkIntentFactory,
    private val blinkPreferences: BlinkPreferences
) {
    suspend fun makeAppBlink() {
        context.startActivity(blinkIntentFactory.createIntent())
        blinkPreferences.setLastBlinkTime(System.currentTimeMillis())
    }
}
