/*
 * Reads and removes service capabilities saved under one key in the encrypted preferences store,
 * so they can be moved to newer storage. The store is built on the first call to load or clear and
 * reused afterwards.
 */
package app.gson

import app.logging.Logger
import app.scan.ScanType
import capabilities.ServiceCapabilities
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences

/**
 * Used for migration to new storage of service capabilities.
 */
class PreferencesLanroRoStorage(
    private val encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
    private val gson: Gson,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Lazy, so opening the encrypted store waits until it is first needed.
     */
    private val prefsLazy = lazy { createPrefs() }

    private fun createPrefs(): EncryptedSharedPreferences {
        return EncryptedSharedPreferences("encryptedSharedPreferences", encryptedSharedPreferencesProvider, gson, ioDispatcher)
    }

    private val prefs: EncryptedSharedPreferences
        get() = prefsLazy.value

    suspend fun load(): ServiceCapabilities? {
        Logger.verbose(ScanType.SC, "Try to retrieve service capabilities from app preferences.")
        // Decodes the stored entry straight into ServiceCapabilities, with no mapping step.
        val capabilities = prefs.load(KEY2, ServiceCapabilities::class.java)
        return capabilities
    }

    suspend fun clear() {
        prefs.remove(KEY2)
    }

    companion object {
        /**
         * Separate from the key that ServiceCapabilitiesResponseMigration uses for the raw
         * response, though both sit in the same named store.
         */
        private const val KEY2 = "service_caps2"
    }
}
