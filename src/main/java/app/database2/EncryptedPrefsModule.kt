/*
 * Builds the encrypted preferences store named usageEncryptedPreferences. It wraps the given
 * provider, a new Gson with default settings, and the I/O dispatcher the store is handed for its
 * work.
 */
package app.database2

import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences

interface EncryptedPrefsModule {

    companion object {
        fun provideEncryptedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher
        ): EncryptedSharedPreferences = EncryptedSharedPreferences(
            preferencesName = "usageEncryptedPreferences",
            prefsProvider = encryptedSharedPreferencesProvider,
            gson = GsonBuilder().create(),
            ioDispatcher = ioDispatcher
        )
    }
}
