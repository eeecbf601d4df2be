/*
 * Broadcast receiver that reacts to a completed device boot, after the base class has handled it.
 * If data management is enabled in the service capabilities, it dismisses the listing callbacks.
 * Dependencies are field-injected, and the two Provider fields are resolved only when the boot
 * path runs.
 */
package com.galnovel.dcm.receiver

import android.content.Context
import android.content.Intent
import javax.inject.Provider as a_2
import omd.log.LogCategory as PermissionType
import app.receiver2.BootReceiverBase
import javax.inject.Inject
import app.tunnel.TunnelController
import listing.ListingCallbacks
import capabilities.CapabilitiesRepository
import app.logging.Logger

/**
 * Boot receiver used for re-initialization after device reboot.
 */
class BootReceiver : BootReceiverBase() {

    @Inject
    lateinit var userDataStorage: TunnelController
    @Inject
    lateinit var simRemovedInfoProvider: a_2<ListingCallbacks>
    @Inject
    lateinit var serviceCapabilitiesRepositoryProvider: a_2<CapabilitiesRepository>

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val intentAction = intent.action

        // Needs both the boot action and an active tunnel. Any other broadcast, or a boot with the
        // tunnel inactive, is only logged as an assertion.
        if (Intent.ACTION_BOOT_COMPLETED == intentAction && userDataStorage.isActive) {
            reinitializeAfterReboot()
        } else {
            Logger.assertion(PermissionType.DCM, "Not doing reinitialization after reboot." +
                    " Intent action: $intentAction")
        }
    }

    private fun reinitializeAfterReboot() {
        Logger.verbose(PermissionType.DCM, "Reinitialization after reboot")

        if (shouldReinitialize()) {
            simRemovedInfoProvider.get().dismiss()
        }
    }

    /**
     * Capabilities are fetched from the repository on each boot rather than cached.
     */
    private fun shouldReinitialize()
            = serviceCapabilitiesRepositoryProvider.get().getCapabilities().dataManagement.isEnabled
}
