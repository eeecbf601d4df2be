/*
 * Handles a broadcast after the base receiver has processed it. On boot completion with an active
 * TunnelController, it logs and then refreshes ServiceState if the capabilities enable proxy. In
 * every other case it logs an assertion instead. The capabilities repository and ServiceState come
 * from injected providers and are only fetched on the boot path.
 */
package com.galnovel.lorrotro.proxy.presentation.receiver

import android.content.Context
import android.content.Intent
import capabilities.CapabilitiesRepository
import javax.inject.Inject
import javax.inject.Provider
import omd.log.LogCategory
import app.logging.Logger
import app.proxy.BroadcastReceiverBase
import service.state.ServiceState
import app.tunnel.TunnelController

class BootReceiver : BroadcastReceiverBase() {

    /**
     * Despite the field's name, the only thing read from it is isActive.
     */
    @Inject lateinit var userDataStorage: TunnelController
    @Inject lateinit var serviceCapabilitiesRepositoryProvider: Provider<CapabilitiesRepository>
    @Inject lateinit var profileManagerProvider: Provider<ServiceState>


    /**
     * This method wants to answer question if proxy service is available according to capabilities.
     *
     * @return true if proxy service is available according to capabilities.
     */
    private fun isProxyServiceAvailable() =
            serviceCapabilitiesRepositoryProvider.get().getCapabilities().lorrotro.proxy.isEnabled

    private fun reinitialize() {
        Logger.verbose(LogCategory.PROXY, "Reinitialization after reboot")
        if (isProxyServiceAvailable()) {
            profileManagerProvider.get().refresh()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        // Both conditions must hold. A boot broadcast while the tunnel is inactive, or any other
        // action, goes to the assertion log instead.
        if (Intent.ACTION_BOOT_COMPLETED == action && userDataStorage.isActive) {
            reinitialize()
        } else {
            Logger.assertion(LogCategory.PROXY, "Not doing reinitialization after reboot. Intent action: $action")
        }
    }
}
