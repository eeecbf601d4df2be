/*
 * Holds the logic behind the malware alert screen, driving an OmdAlertView and keeping the shown
 * app in a field set by start. start must be called first: it records analytics, shows the app and
 * updates the malicious-app store, or ends the screen when no app was given. removeApp sends an
 * uninstall request for the stored package through the view. checkIfUninstalled runs when that
 * request returns and ends the screen once the package is no longer installed. dismiss ends the
 * screen directly.
 */
package com.galnovel.secure.omd.presentation.activity

import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsLogger
import app.devicepolicy.DevicePolicyHelper
import app.logging.Logger
import com.galnovel.interfaces.secure.omd.data.MaliciousApp
import malware.MaliciousAppStore
import omd.log.LogCategory.OMD

/**
 * Basic implementation of the OmdAlertPresenter.
 */
class OmdAlertPresenterImpl internal constructor(
    private val view: OmdAlertView,
    private val omdDetector: MaliciousAppStore,
    private val installedAppsInfoProvider: DevicePolicyHelper,
    private val analyticsManager: AnalyticsLogger
) : OmdAlertPresenter {

    /**
     * Set only by start with a non-null app; removeApp and checkIfUninstalled throw
     * UninitializedPropertyAccessException if called before that.
     */
    private lateinit var maliciousApp: MaliciousApp

    override fun dismiss() {
        view.onAlertFinished()
    }

    override fun removeApp() {
        Logger.verbose(OMD, "Removing the malicious app from device.")
        logRemoveAppClicked()

        with(view) {
            launchForResult(Intent(Intent.ACTION_UNINSTALL_PACKAGE).apply {
                // The package: URI scheme names the app the uninstall request targets, e.g.
                // package:com.example.app.
                data = Uri.parse("package:${maliciousApp.packageName}")
            })
        }
    }

    private fun cancelNotification() {
        // toInt keeps only the low 32 bits of the timestamp; the value is only logged.
        val notificationId = maliciousApp.timestamp.toInt()
        val packageName = maliciousApp.packageName

        Logger.verbose(OMD, "Removing the notification for package $packageName, id $notificationId")
        omdDetector.addPackage(packageName)
    }

    private fun clearSavedApp() {
        Logger.verbose(OMD, "Removing the malicious app from shared prefs.")
        omdDetector.reset()
    }

    /**
     * With an app the steps run in order: show it, add its package to the store, then reset the
     * store.
     */
    override fun start(maliciousApp: MaliciousApp?, fromNotification: Boolean) {
        logNotificationClicked(fromNotification)
        if (maliciousApp != null) {
            this.maliciousApp = maliciousApp
            view.showMaliciousApp(maliciousApp)
            cancelNotification()
            clearSavedApp()
        } else {
            Logger.assertion(OMD, "No malicious app received in the OMD Alert screen!")
            view.onAlertFinished()
        }
    }

    override fun checkIfUninstalled() {
        // While the package is still installed nothing happens and the screen stays open for
        // another attempt.
        if (!installedAppsInfoProvider.isPackageInstalled(maliciousApp.packageName)) {
            Logger.verbose(OMD, "Package ${maliciousApp.packageName} has been uninstalled.")
            view.onAlertFinished()
        }
    }

    private fun logRemoveAppClicked() {
        Logger.verbose(OMD, "sending Firebase event - remove app clicked")
        analyticsManager.clickEvent("offline_malware_remove_app_clicked").send()
    }

    private fun logNotificationClicked(fromNotification : Boolean) {
        // Only notification launches send this event; a normal open sends nothing.
        if (fromNotification) {
            Logger.verbose(OMD, "ending Firebase event - notification clicked")
            analyticsManager.newEvent("offline_malware_notification_clicked").send()
        }
    }
}
