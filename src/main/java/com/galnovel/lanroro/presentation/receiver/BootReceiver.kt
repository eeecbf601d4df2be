/*
 * Handles a broadcast by calling onRationale on a PermissionListener, but only for
 * ACTION_BOOT_COMPLETED while the injected TunnelController reports isActive. Any other action, or
 * an inactive controller, is only logged through Logger.assertion with the action.
 */
package com.galnovel.lanroro.presentation.receiver

import android.content.Context
import android.content.Intent
import app.logging.Logger
import app.scan.ScanType
import app.tunnel.TunnelController
import capabilities.CapabilitiesRepository
import injection.BootReceiverBase
import javax.inject.Inject
import javax.inject.Provider
import listeners.PermissionListener

class BootReceiver : BootReceiverBase() {
    @Inject
    internal lateinit var userDataStorage: TunnelController

    @Inject
    internal lateinit var rebootDetector: CapabilitiesRepository

    @Inject
    internal lateinit var scSchedulingControllerProvider: Provider<PermissionListener>


    override fun onReceive(context: Context, intent: Intent) {
        // The injected fields are read only after this returns; an unset lateinit field would
        // throw UninitializedPropertyAccessException.
        super.onReceive(context, intent)
        val intentAction = intent.action
        if (Intent.ACTION_BOOT_COMPLETED == intentAction && userDataStorage.isActive) {
            reinitializeAfterReboot()
        } else {
            // A null action appears as "null" in this message.
            Logger.assertion(
                ScanType.SC, "Not doing reinitialization after reboot. Intent action: $intentAction"
            )
        }
    }

    private fun reinitializeAfterReboot() {
        Logger.verbose(ScanType.SC, "Reinitialization after reboot.")
        // The listener is fetched from the Provider only on this path, so skipped broadcasts never
        // request one.
        scSchedulingControllerProvider.get().onRationale()
    }
}
