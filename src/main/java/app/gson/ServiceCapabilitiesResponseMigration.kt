/*
 * Reads a stored service capabilities response from encrypted preferences and turns it into
 * ServiceCapabilities with the response mapper. It can also remove that entry. It opens the same
 * named store as PreferencesLanroRoStorage but uses its own key. The store is created lazily on
 * the first load or clear.
 */
package app.gson

import app.logging.Logger
import app.scan.ScanType
import capabilities.ServiceCapabilities
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences
import response.mapping.ResponseMapper
import service.capabilities.ServiceCapabilitiesResponse

class ServiceCapabilitiesResponseMigration(
    private val encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
    private val gson: Gson,
    private val serviceCapabilitiesResponseMapper: ResponseMapper,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val prefsLazy = lazy { createPrefs() }

    private fun createPrefs(): EncryptedSharedPreferences {
        return EncryptedSharedPreferences("encryptedSharedPreferences", encryptedSharedPreferencesProvider, gson, ioDispatcher)
    }

    private val prefs: EncryptedSharedPreferences
        get() = prefsLazy.value

    suspend fun load(): ServiceCapabilities? {
        Logger.verbose(ScanType.SC, "Try to retrieve service capabilities from service capabilities response.")
        val response = prefs.load(KEY, ServiceCapabilitiesResponse::class.java)
        // The mapper runs only when a response was found. A missing entry gives null without
        // calling it.
        val capabilities = response?.let { serviceCapabilitiesResponseMapper.map(it) }
        return capabilities
    }

    suspend fun clear() {
        prefs.remove(KEY)
    }

    companion object {
        /**
         * Older key than service_caps2, and it holds the unmapped response type.
         */
        private const val KEY = "service_caps"
    }
}
