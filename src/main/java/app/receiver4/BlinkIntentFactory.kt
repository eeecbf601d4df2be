/*
 * Builds the BlinkActivity launch intent from the Context given at construction.
 */
package app.receiver4

import android.content.Context
import android.content.Intent
import com.galnovel.main.blink.presentation.BlinkActivity

class BlinkIntentFactory(private val context: Context) {
    fun createIntent(): Intent {
        return BlinkActivity.createIntent(context)
    }
}
