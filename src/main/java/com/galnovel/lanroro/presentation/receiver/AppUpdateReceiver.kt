/*
 * Asks a PermissionListener, through its onRationale callback, to schedule a fetch, but only for
 * ACTION_MY_PACKAGE_REPLACED while the injected TunnelController reports isActive. Any other
 * broadcast is only logged through Logger.assertion.
 */
package com.galnovel.lanroro.presentation.receiver

import android.content.Context
import android.content.Intent
import app.logging.Logger
import app.scan.ScanType
import app.tunnel.TunnelController
import injection.AppUpdateReceiverBase
import javax.inject.Inject
import javax.inject.Provider
import listeners.PermissionListener

class AppUpdateReceiver : AppUpdateReceiverBase() {
    @Inject
    internal lateinit var userDataStorage: TunnelController

    @Inject
    internal lateinit var scSchedulingControllerProvider: Provider<PermissionListener>

    override fun onReceive(context: Context, intent: Intent) {
        // The lateinit fields are read only after this call returns; a field still unset then
        // makes Kotlin throw UninitializedPropertyAccessException.
        super.onReceive(context, intent)
        Logger.verbose(ScanType.SC, "Application was updated")
        val intentAction = intent.action
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intentAction && userDataStorage.isActive) {
            reinitialize()
        } else {
            Logger.assertion(
                ScanType.SC, "Not doing app update reinitialization. Intent action: $intentAction"
            )
        }
    }

    private fun reinitialize() {
        // The Provider is asked for a listener only here, so ignored broadcasts never request one.
        scSchedulingControllerProvider.get().onRationale()
    }
}
