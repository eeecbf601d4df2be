/*
 * Responds to the tethering station broadcasts in its filter by notifying the status observer of a
 * tethering change and then logging an analytics event. onReceive runs the base class first, then
 * the notification, then the event.
 */
package app.receiver2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.analytics2.AnalyticsLogger
import com.galnovel.interfaces.status.StatusUpdateType
import listeners.ObserverState
import javax.inject.Inject

class TetheringReceiver : ComponentReceiverBase() {

    @Inject
    lateinit var statusUpdateJobController: ObserverState
    @Inject
    lateinit var analyticsManager: AnalyticsLogger

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // The observer is told about the change before the analytics event is logged.
        statusUpdateJobController.onStateChanged(StatusUpdateType.TETHERING_CHANGE_DETECTION)

        val action = intent.action
        // The trigger is the last dot-separated segment of the action. For example, "x.y.STATUS"
        // gives "STATUS", an action without dots is kept whole, and a null action passes null.
        analyticsManager.newEvent("tethering_change_received")
            .setTrigger(action?.substringAfterLast('.'))
            .log()
    }

    companion object {

        fun createIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction("com.samsung.android.net.wifi.WIFI_AP_STA_STATUS_CHANGED")
                addAction("com.samsung.android.net.wifi.WIFI_AP_STA_STATE_CHANGED")
                priority = 999;
            }
        }

    }

}
