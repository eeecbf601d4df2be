/*
 * Creates the encrypted preferences store for service capabilities, giving it a fixed preferences
 * name along with the provider, the Gson instance and the IO dispatcher it receives.
 */
package app.di.serialization

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedPreferencesStore

interface ServiceCapabilitiesModule {
    companion object Provider {
        fun createEncryptedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            gson: Gson,
            ioDispatcher: CoroutineDispatcher
        ) = EncryptedPreferencesStore(
            SERVICE_CAPABILITIES_ENCRYPTED_PREFERENCES_NAME,
            encryptedSharedPreferencesProvider,
            gson,
            ioDispatcher
        )

        /**
         * This fixed name is passed as the first argument of the store that this module creates.
         */
        private const val SERVICE_CAPABILITIES_ENCRYPTED_PREFERENCES_NAME =
            "serviceCapabilitiesEncryptedPreferences"
    }
}
