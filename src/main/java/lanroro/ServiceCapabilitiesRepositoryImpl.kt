/*
 * Keeps the current service capabilities in memory and persists them, along with fetch timestamps
 * and a change flag, in encrypted preferences. At construction it blocks while it loads stored
 * capabilities, falling back to a one-time migration and then to defaults. fetchCapabilities calls
 * the remote service, maps the response and updates the in-memory value, the last fetch time and
 * the change flag before saving the result. isAccessEnabled compares the time manager's current
 * time with the saved fetch time, and refresh resets the in-memory value and wipes every stored
 * preference.
 */
package lanroro

import api2.DeviceCapabilitiesService
import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import app.scan.ScanType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.logging.Logger
import response.mapping.ResponseMapper
import app.gson.ServiceCapabilitiesMigration
import prefs.encrypted.EncryptedSharedPreferences
import service.capabilities.ServiceCapabilitiesResponse
import retrofit2.HttpException
import app.time.TrueTimeManager
import dagger.Lazy
import java.io.IOException

/**
 * A repository to access the service capabilities
 */
class ServiceCapabilitiesRepositoryImpl(
    private val serviceCapabilitiesService: DeviceCapabilitiesService,
    private val encryptedPreferences: EncryptedSharedPreferences,
    private val serviceCapabilitiesMigration: Lazy<ServiceCapabilitiesMigration>,
    private val serviceCapabilitiesResponseMapper: ResponseMapper,
    private val trueTimeManager: TrueTimeManager,
    private val dispatcher: CoroutineDispatcher
) : CapabilitiesRepository {

    /**
     * Loaded synchronously so that getCapabilities has a value as soon as the object exists; the
     * constructing thread waits for the preference reads and any migration.
     */
    private var capabilities = runBlocking { loadLocalServiceCapabilities() }

    override suspend fun isAuthEnabled(): Boolean {
        // Reads the flag that setServiceCapabilities raises when fetched capabilities differ from
        // the previous ones and clear lowers; false if it was never written.
        return encryptedPreferences.loadBoolean(NEW_SERVICE_CAPABILITIES_DETECTED, false)
    }

    override fun getCapabilities(): ServiceCapabilities {
        return capabilities
    }

    override suspend fun getRefreshIntervalMillis(): Long {
        // Returns the timestamp that sync stored, or 0 when sync has never run.
        return encryptedPreferences.loadLong(MISSING_SCS_NOTIFICATION_SHOWN, 0L)
    }

    override suspend fun refresh() {
        // The in-memory value becomes defaults before the wipe, so later reads do not return the
        // discarded data.
        setCapabilities(ServiceCapabilities())

        // delete all data from encrypted shared preferences
        encryptedPreferences.clearAllData()
    }

    override suspend fun clear() {
        encryptedPreferences.saveBoolean(
            NEW_SERVICE_CAPABILITIES_DETECTED,
            false
        )
    }

    override suspend fun isAccessEnabled(): Boolean {
        val now = trueTimeManager.currentTime()
        // With no recorded fetch the stored time is 0, so this is true once the current time
        // exceeds 1,800,000 ms; otherwise it becomes true 30 minutes after the last successful
        // fetch.
        return now - getLastFetchTime() > SERVICE_CAPABILITIES_UPDATE_INTERVAL
    }

    override suspend fun fetchCapabilities(): ServiceCapabilities? {
        return withContext(dispatcher) {
            try {
                serviceCapabilitiesService.fetchCapabilities().also {
                    setServiceCapabilities(it)
                }
                // Returns the field that setServiceCapabilities just replaced, i.e. the mapped
                // result rather than the raw response.
                capabilities
            } catch (e: HttpException) {
                logFetchError(e)
                // Only these three exception types become null; any other exception propagates to
                // the caller.
                null
            } catch (e: IOException) {
                logFetchError(e)
                null
            } catch (e: IllegalArgumentException) {
                logFetchError(e)
                null
            }
        }
    }

    override suspend fun sync() {
        // remember when the missing service capabilities notification was shown
        encryptedPreferences.saveLong(MISSING_SCS_NOTIFICATION_SHOWN, trueTimeManager.currentTime())
    }

    private suspend fun getLastFetchTime(): Long {
        return encryptedPreferences.loadLong(LAST_SERVICE_CAPABILITIES_FETCH, 0L)
    }

    private suspend fun loadLocalServiceCapabilities(): ServiceCapabilities {
        val storedCapabilities =
            encryptedPreferences.load(
                SERVICE_CAPABILITIES_PREFS_KEY,
                ServiceCapabilities::class.java
            ) ?: serviceCapabilitiesMigration.get().load()?.also {
                encryptedPreferences.save(
                    SERVICE_CAPABILITIES_PREFS_KEY,
                    it
                )
                // delete old capabilities
                serviceCapabilitiesMigration.get().clear()
            }

        // Falls back to a default instance when neither source has data.
        val loadedCapabilities = storedCapabilities ?: ServiceCapabilities()
        Logger.verbose(ScanType.SC, "Loaded service capabilities: $loadedCapabilities")
        return loadedCapabilities
    }

    private fun logFetchError(exception: Exception) {
        Logger.errorWithThrowable(ScanType.SC, exception, "Service capabilities fetch failed")
    }

    private suspend fun markNewServiceCapabilitiesDetected() {
        encryptedPreferences.saveBoolean(
            NEW_SERVICE_CAPABILITIES_DETECTED,
            true
        )
    }

    private suspend fun setServiceCapabilities(response: ServiceCapabilitiesResponse) {
        Logger.verbose(ScanType.SC, "Service caps: %s", response)
        // Captured before the overwrite so the comparison below sees the previous value.
        val oldCapabilities = getCapabilities()

        // update capabilities and fetch time
        setCapabilities(serviceCapabilitiesResponseMapper.map(response))
        // The fetch time advances even when the capabilities are unchanged, which resets the
        // isAccessEnabled interval.
        updateLastFetchTime()

        // cmp with old ones and update available
        if (getCapabilities() != oldCapabilities) {
            markNewServiceCapabilitiesDetected()
        }

        // store the complete ServiceCapabilities object in the same preferences
        encryptedPreferences.save(SERVICE_CAPABILITIES_PREFS_KEY, getCapabilities())
    }

    private suspend fun updateLastFetchTime() {
        encryptedPreferences.saveLong(
            LAST_SERVICE_CAPABILITIES_FETCH,
            trueTimeManager.currentTime()
        )
    }

    fun setCapabilities(serviceCapabilities: ServiceCapabilities) {
        capabilities = serviceCapabilities
    }

    companion object {
        private const val MISSING_SCS_NOTIFICATION_SHOWN = "missing_scs_notification_shown"
        private const val LAST_SERVICE_CAPABILITIES_FETCH = "last_service_capabilities_fetch"
        private const val SERVICE_CAPABILITIES_PREFS_KEY = "service_capabilities"
        private const val NEW_SERVICE_CAPABILITIES_DETECTED =
            "new_service_capabilities_detected"
        /**
         * 3600000 / 2 = 1,800,000 milliseconds.
         */
        private const val SERVICE_CAPABILITIES_UPDATE_INTERVAL = 3600000 / 2 // 30 minutes
    }
}
