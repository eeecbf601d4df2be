/*
 * Handles a stop action from the DNS notification: STOP destroys the held permission session and
 * records a click event, while any other value, including null, is only logged as an error.
 */
package evdevel

import app.analytics2.AnalyticsLogger
import omd.log.LogCategory
import app.intent.StopIntentFactory.StopAction
import app.logging.Logger
import app.permission.PermissionSession

class DnsNotificationHandler(
    private val evdeVelController: PermissionSession,
    private val analyticsManager: AnalyticsLogger
) {

    private fun sendStopEvent() {
        analyticsManager.clickEvent("dns_notification_stop").send()
    }

    fun handleAction(action: StopAction?) {
        if (action == StopAction.STOP) {
            evdeVelController.destroy()
            // The event is sent after destroy() returns, so a throwing destroy skips it.
            sendStopEvent()
        } else {
            Logger.errorWithThrowable(
                LogCategory.DNSP,
                IllegalArgumentException("Invalid action"),
                "Action($action) wasn't processed"
            )
        }
    }
}
