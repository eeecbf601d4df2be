/*
 * Starts EvdeVelVpnService with a START or STOP action intent from the injected
 * StateIntentFactory. A plain startService is tried first. If the platform refuses a background
 * start with IllegalStateException, the same intent is sent through startForegroundService.
 * startVpn reports success as a Boolean and logs and tracks failures in analytics, while stopVpn
 * only logs them.
 */
package com.galnovel.lorrotro.evdevel.service

import android.content.Context
import app.analytics2.AnalyticsLogger
import app.intent.StateIntentFactory
import app.intent.StateIntentFactory.StateAction
import omd.log.LogCategory.DNSP
import app.logging.Logger

class EvdeVelVpnServiceLauncher(
        private val context: Context,
        private val evdeVelVpnServiceNavigation: StateIntentFactory,
        private val analyticsManager: AnalyticsLogger) {

    private fun trackEvent(event: String) {
        analyticsManager.newEvent(event).send()
    }

    private fun startServiceForAction(action: StateAction) {
        val intent = evdeVelVpnServiceNavigation.createStateIntent(action)
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            Logger.errorWithThrowable(DNSP, e, "Not allowed to start a bg service, starting as foreground")
            trackEvent("dnsp_not_started_in_bg")
            context.startForegroundService(intent)
        }
    }

    fun startVpn(): Boolean {
        return try {
            startServiceForAction(StateAction.START)
            true
        } catch (e: SecurityException) {
            Logger.errorWithThrowable(DNSP, e, "Unable to access the VPN service")
            trackEvent("dnsp_not_started_general")
            false
        } catch (e: IllegalStateException) {
            Logger.errorWithThrowable(DNSP, e, "Unable to start the VPN service as fg from the background")
            trackEvent("dnsp_not_started_in_fg")
            false
        }
    }

    /**
     * Stopping also goes through a start intent; the service reads STOP from it and stops the
     * tunnel.
     */
    fun stopVpn() {
        try {
            startServiceForAction(StateAction.STOP)
        } catch (e: SecurityException) {
            Logger.errorWithThrowable(DNSP, e, "Unable to access the VPN service")
        } catch (e: IllegalStateException) {
            Logger.errorWithThrowable(DNSP, e, "Unable to stop the VPN service from the background")
        }
    }
}
