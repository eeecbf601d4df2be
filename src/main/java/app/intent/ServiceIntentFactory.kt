/*
 * Builds start and stop Intents, each tagged with the ResetReason cause passed in.
 */
package app.intent

import android.content.Intent
import app.reset.ResetReason

interface ServiceIntentFactory {
    fun createStartIntent(cause: ResetReason): Intent
    fun createStopIntent(cause: ResetReason): Intent
}
