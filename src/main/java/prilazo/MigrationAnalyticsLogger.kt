/*
 * Sends the two migration analytics events, each as a click event with a fixed name.
 */
package prilazo

import app.analytics2.AnalyticsLogger

class MigrationAnalyticsLogger(
    private val analyticsManager: AnalyticsLogger
) {
    private fun logEvent(name: String) {
        analyticsManager.clickEvent(name).send()
    }

    fun logAuthInfoMigration() = logEvent("auth_info_migration")
    fun logAuthStateMigration() = logEvent("auth_state_migration")
}
