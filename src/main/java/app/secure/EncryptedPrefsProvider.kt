/*
 * Builds the EncryptedPreferenceStore named mitmEncryptedPreferences from the given provider, a
 * default Gson and the ioDispatcher argument. Each call constructs a new store instance under the
 * same name.
 */
package app.secure

import com.google.gson.GsonBuilder
import app.coroutines.f0_2
import prefs.encrypted.EncryptedPreferenceStore
import prefs.encrypted.EncryptedPreferencesProvider

interface EncryptedPrefsProvider {

    companion object EncryptedPrefsFactory {

        fun createEncryptedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: f0_2
        ): EncryptedPreferenceStore {
            return EncryptedPreferenceStore("mitmEncryptedPreferences",
                encryptedSharedPreferencesProvider,
                GsonBuilder().create(),
                ioDispatcher
            )
        }
    }

}
