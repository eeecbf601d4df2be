/*
 * Starts PermanentService as a foreground service, with the two flags put into its intent. If the
 * system refuses the start, it logs the refusal instead of throwing. Stopping sends a plain
 * service intent to stopService.
 */
package com.galnovel.main.service.permanent

import android.content.Context
import androidx.core.content.ContextCompat
import timber.log.Timber

class PermanentServiceLauncher(private val context: Context) {

    fun start(expectedRunning: Boolean, withUpdateNotification: Boolean) {
        val intent = PermanentService.newIntentWithFlags(context, expectedRunning, withUpdateNotification)
        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (e: IllegalStateException) {
            // The IllegalStateException is only logged, so the caller goes on as if start had been
            // requested.
            Timber.e(e, "Permanent service start not allowed.")
        }
    }

    fun stop() {
        context.stopService(PermanentService.newIntent(context))
    }
}
