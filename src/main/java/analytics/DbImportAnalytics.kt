/*
 * Sends one "omd_db_imported" analytics event that carries the given numeric value, through the
 * injected AnalyticsLogger.
 */
package analytics

import app.analytics2.AnalyticsLogger

open class DbImportAnalytics constructor(
    private val analyticsManager: AnalyticsLogger,
) {
    open fun trackDbImport(value: Long) {
        analyticsManager.newEvent("omd_db_imported")
            .setValue(value)
            .send()
    }
}
