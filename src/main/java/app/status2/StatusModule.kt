/*
 * Supplies the encrypted preferences store for status data. It is built with a fixed store name, a
 * default Gson instance and the given IO dispatcher.
 */
package app.status2

import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences

interface StatusModule {

    companion object {

        fun provideEncryptedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher
        ): EncryptedSharedPreferences {
            // Each call constructs a new instance rather than reusing an existing one.
            return EncryptedSharedPreferences(
                "statusEncryptedPreferences",
                encryptedSharedPreferencesProvider,
                GsonBuilder().create(),
                ioDispatcher
            )
        }
    }
}
