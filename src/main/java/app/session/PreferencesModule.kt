/*
 * Factory functions for two EncryptedSharedPreferences instances that differ only in the name
 * passed as the first argument. Both use the caller's provider and dispatcher, and each call
 * creates its own default Gson instance.
 */
package app.session

import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedSharedPreferences
import prefs.encrypted.EncryptedPreferencesProvider

interface PreferencesModule {
    /**
     * Because the companion is named Provider, callers can use either
     * PreferencesModule.createEncryptedSharedPreferences or
     * PreferencesModule.Provider.createEncryptedSharedPreferences.
     */
    companion object Provider {
        fun createEncryptedSharedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher
        ): EncryptedSharedPreferences {
            // Returns a new object on every call. Two calls give two separate instances that share
            // the same name string.
            return EncryptedSharedPreferences(
                "encryptedSharedPreferences",
                encryptedSharedPreferencesProvider,
                GsonBuilder().create(),
                ioDispatcher
            )
        }

        fun createUserEncryptedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher
        ): EncryptedSharedPreferences {
            return EncryptedSharedPreferences(
                "userEncryptedPreferences",
                encryptedSharedPreferencesProvider,
                GsonBuilder().create(),
                ioDispatcher
            )
        }
    }
}
