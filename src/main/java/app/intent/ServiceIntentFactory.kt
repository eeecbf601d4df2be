package app.intent

import android.content.Intent
import app.reset.ResetReason

/**
 * Both methods require a ResetReason and must return a non-null Intent.
 */
interface ServiceIntentFactory {
    fun createServiceIntent(reason: ResetReason): Intent
    fun createServiceStartOrStopIntent(reason: ResetReason): Intent
}
