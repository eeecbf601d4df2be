/*
 * Sends analytics events about app inventory collection through a fluent event builder. The full
 * and quick collection events each carry found, updated and uninstalled app counts, plus a
 * duration read from the shared stopwatch at send time. The failure, success and missing-package
 * events carry no timing, and at most a package name. startTiming has to run before a collection
 * begins, because both collection reports take their duration from that one stopwatch.
 */
package app.inventory4

import app.analytics2.AnalyticsLogger
import app.time.Stopwatch

class TelnoVioReporter(
    private val analyticsManager: AnalyticsLogger,
    private val stopwatch: Stopwatch
) {

    fun startTiming() {
        stopwatch.start()
    }

    fun reportInventoryCollected(
        foundAppsCount: Int,
        updatedAppsCount: Int,
        uninstalledAppsCount: Int
    ) {
        analyticsManager
            .newEvent("app_inventory_collected")
            .addIntParam("found_apps_count", foundAppsCount)
            .addIntParam("updated_apps_count", updatedAppsCount)
            .addIntParam("uninstalled_apps_count", uninstalledAppsCount)
            .setDuration(stopwatch.elapsed())
            .send()
    }

    /**
     * Sends the same parameters as the full report but under a separate event name, so quick runs
     * can be told apart. It reads the same stopwatch.
     */
    fun reportQuickInventoryCollected(
        foundAppsCount: Int,
        updatedAppsCount: Int,
        uninstalledAppsCount: Int
    ) {
        analyticsManager
            .newEvent("quick_app_inventory_collected")
            .addIntParam("found_apps_count", foundAppsCount)
            .addIntParam("updated_apps_count", updatedAppsCount)
            .addIntParam("uninstalled_apps_count", uninstalledAppsCount)
            .setDuration(stopwatch.elapsed())
            .send()
    }

    fun reportInventoryFailed() {
        analyticsManager
            .newEvent("app_inventory_failed")
            .send()
    }

    fun reportInventorySuccess() {
        analyticsManager
            .newEvent("app_inventory_success")
            .send()
    }

    fun reportPackageNotFound(packageName: String) {
        analyticsManager
            .newEvent("apinv_app_info_not_found")
            .setStringParam("package_name", packageName)
            .send()
    }

    companion object {

    }
}
