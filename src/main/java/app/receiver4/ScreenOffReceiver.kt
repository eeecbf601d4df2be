/*
 * Broadcast receiver that makes the app blink through BlinkManager whenever the screen turns off;
 * createFilter supplies the matching filter.
 */
package app.receiver4

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.blink2.BlinkManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenOffReceiver : HiltBroadcastReceiver() {
    companion object {
        fun createFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                priority = 999
            }
        }
    }

    @Inject
    lateinit var blinkManager: BlinkManager

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // A new scope is made for each broadcast and nothing cancels it, so onReceive returns at
        // once while makeAppBlink runs on the default dispatcher.
        CoroutineScope(defaultDispatcher).launch {
            blinkManager.makeAppBlink()
        }
    }
}
