/*
 * Turns package broadcast data into install events for an InstallEventListener. onAppStateChanged
 * logs an error for null inputs and stops there. Otherwise it maps the action and update flag to
 * an event name and forwards only names that map.
 */
package app.receiver3

import android.content.Intent
import app.logging.Logger
import telnovio.work.InstallEventListener
import omd.log.LogCategory

class AppInstallEventProcessor(private var appInstallSchedulingController: InstallEventListener) {

    /**
     * Example: ADDED with isUpdate gives UPDATED, and ADDED alone gives INSTALLED. REMOVED with
     * isUpdate, or any other action, gives null, and nothing is sent.
     */
    private fun resolveEventType(action: String?, isUpdate: Boolean): String? = when {
        (action == Intent.ACTION_PACKAGE_ADDED && isUpdate) -> "UPDATED"
        (action == Intent.ACTION_PACKAGE_ADDED) -> "INSTALLED"
        (action == Intent.ACTION_PACKAGE_REMOVED && !isUpdate) -> "UNINSTALLED"
        else -> null
    }

    fun onAppStateChanged(packageName: String?, isUpdate: Boolean, action: String?) {
        if (packageName == null || action == null) {
            Logger.errorWithThrowable(LogCategory.APP_INV,
                    IllegalStateException("A value was null (package:$packageName, action:$action)"),
                    "Received a null value, not sending app install event")
            return
        }
        val event = resolveEventType(action, isUpdate)
        Logger.verbose(LogCategory.APP_INV, "On app state changed ($action) $packageName - event:$event appUpdate:$isUpdate")

        if (event != null) {
            Logger.verbose(LogCategory.APP_INV, "Event type not null, sending info")
            appInstallSchedulingController.onAppChanged(packageName, event)
        }
    }
}
