/*
 * Receiver that stops the permanent service through the injected launcher when it gets a shutdown
 * broadcast. Its companion builds the matching filter used for runtime registration.
 */
package com.galnovel.main.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.galnovel.main.service.permanent.PermanentServiceLauncher

/**
 * Listens to the shutdown intent and stops the permanent service.
 */
class ShutdownReceiver(private val permanentServiceController: PermanentServiceLauncher): BaseInjectedReceiver() {

    companion object {
        fun shutdownIntentFilter(): IntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SHUTDOWN)
            // For ordered broadcasts, higher priority receivers are called first. 999 is just
            // below SYSTEM_HIGH_PRIORITY.
            priority = 999
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        permanentServiceController.stop()
    }
}
