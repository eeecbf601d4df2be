/*
 * Reschedules capabilities work after this app's package is replaced, but only for an eligible
 * user. onReceive logs every broadcast it gets, then either calls reinitialize, which takes a
 * controller from the injected provider and calls reschedule, or logs the action it skipped.
 */
package com.galnovel.capabilities.presentation.receiver

import H7.DaggerBroadcastReceiver
import S9.CapabilitiesSchedulingController
import Xc.UserDataStorage
import android.content.Context
import android.content.Intent
import com.galnovel.capabilities.log.Feature
import hb.log
import hb.logDetail
import javax.inject.Inject

internal class AppUpdateReceiver : DaggerBroadcastReceiver() {

    @Inject
    internal lateinit var capabilitiesSchedulingControllerProvider: zh.a_2<CapabilitiesSchedulingController>

    @Inject
    internal lateinit var userDataStorage: UserDataStorage

    private fun reinitialize() {
        capabilitiesSchedulingControllerProvider.get().reschedule()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val feature = Feature.CAPABILITIES
        feature.log("Application was updated")

        val action = intent.action

        // The action is tested first, so eligibility is read only for ACTION_MY_PACKAGE_REPLACED;
        // a null action fails the equality and falls to the else branch.
        if (Intent.ACTION_MY_PACKAGE_REPLACED == action && userDataStorage.isEligible) {
            reinitialize()
        } else {
            feature.logDetail("Not doing app update reinitialization. Intent action: $action")
        }
    }
}
