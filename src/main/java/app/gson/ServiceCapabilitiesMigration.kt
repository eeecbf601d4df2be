/*
 * Combines both legacy sources of service capabilities into one migration step. Loading prefers
 * the directly decoded preferences entry and falls back to the mapped stored response. Clearing
 * wipes both.
 */
package app.gson

import app.logging.Logger
import app.scan.ScanType
import capabilities.ServiceCapabilities

class ServiceCapabilitiesMigration(
    private val serviceCapabilitiesPreferencesMigration: PreferencesLanroRoStorage,
    private val serviceCapabilitiesResponseMigration: ServiceCapabilitiesResponseMigration,
) {

    suspend fun load(): ServiceCapabilities? {
        Logger.verbose(ScanType.SC, "Looking for SCs to migrate")
        return serviceCapabilitiesPreferencesMigration.load() ?: serviceCapabilitiesResponseMigration.load()
    }

    suspend fun clear() {
        // Both entries are removed, whichever one load returned.
        serviceCapabilitiesPreferencesMigration.clear()
        serviceCapabilitiesResponseMigration.clear()
    }
}
