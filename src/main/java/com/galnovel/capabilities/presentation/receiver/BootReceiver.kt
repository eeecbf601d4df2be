/*
 * Reschedules capabilities work once the device finishes booting, but only for an eligible user.
 * onReceive checks the action and eligibility, then either calls reinitialize, which logs and has
 * a controller from the injected provider reschedule, or logs the action it skipped.
 */
package com.galnovel.capabilities.presentation.receiver

import H7.DaggerBootBroadcastReceiver
import S9.CapabilitiesSchedulingController
import Xc.UserDataStorage
import android.content.Context
import android.content.Intent
import com.galnovel.capabilities.log.Feature
import hb.log
import hb.logDetail
import javax.inject.Inject

internal class BootReceiver : DaggerBootBroadcastReceiver() {

    @Inject
    internal lateinit var capabilitiesSchedulingControllerProvider: zh.a_2<CapabilitiesSchedulingController>

    @Inject
    internal lateinit var userDataStorage: UserDataStorage

    private fun reinitialize() {
        Feature.CAPABILITIES.log("Reinitialization after reboot.")
        capabilitiesSchedulingControllerProvider.get().reschedule()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val action = intent.action

        // A null or different action fails the equality before eligibility is read, and ends in
        // the detail log.
        if (Intent.ACTION_BOOT_COMPLETED == action && userDataStorage.isEligible) {
            reinitialize()
        } else {
            Feature.CAPABILITIES.logDetail("Not doing reinitialization after reboot. Intent action: $action")
        }
    }
}
