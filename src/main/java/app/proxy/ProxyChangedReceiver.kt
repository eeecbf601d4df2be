/*
 * Reacts to system proxy-change broadcasts by refreshing the service state, with
 * ProxyResetCooldown limiting how often. The current ServiceState is fetched from its provider on
 * each broadcast, and nothing happens unless it is both ready and running. A refresh counts toward
 * the cooldown only after it succeeds, and analytics events go out for every broadcast that passes
 * the state check.
 */
package app.proxy

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.analytics2.AnalyticsLogger
import javax.inject.Provider
import omd.log.LogCategory
import app.logging.Logger
import javax.inject.Inject
import service.state.ServiceState

class ProxyChangedReceiver : BaseReceiver() {

    @Inject
    lateinit var profileManagerProvider: Provider<ServiceState>

    @Inject
    lateinit var analyticsManager: AnalyticsLogger

    @Inject
    lateinit var proxyChangedReceiverResetCooldown: ProxyResetCooldown

    private fun recordEvent(eventName: String) {
        analyticsManager.newEvent(eventName).send()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Logger.verbose(LogCategory.PROXY, "System proxy changed - broadcast received")

        val profileManager = profileManagerProvider.get()

        if (!profileManager.isReady || !profileManager.isRunning)
            return

        if (proxyChangedReceiverResetCooldown.isCooldownActive()) {
            Logger.verbose(LogCategory.PROXY, "System proxy is missing, but cooldown was applied - will not be reset now")
            recordEvent("proxy_missing_too_frequently")
        } else {
            Logger.verbose(LogCategory.PROXY, "System proxy is missing, will be reconfigured")

            try {
                profileManager.refresh()
                proxyChangedReceiverResetCooldown.recordReset()
            } catch (t: RuntimeException) {
                Logger.errorWithThrowable(LogCategory.PROXY, t, "Something went wrong during missing proxy reinstallation")
            }
        }

        // Sent for every handled broadcast, besides the throttling event above when the cooldown
        // is active.
        recordEvent("proxy_profile_missing")
    }

    companion object {
        fun createFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction("android.intent.action.PROXY_CHANGE")
            }
        }
    }
}
