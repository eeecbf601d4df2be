/*
 * Creates the encrypted preferences store for proxy data under the fixed name
 * proxyEncryptedPreferences. It uses a default Gson instance and runs on the given dispatcher.
 */
package proxy

import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences

interface EncryptedPreferencesModule {

    companion object EncryptedPreferencesProviders {

        fun createEncryptedPreferences(
                encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
                ioDispatcher: CoroutineDispatcher
        ): EncryptedSharedPreferences {
            return EncryptedSharedPreferences("proxyEncryptedPreferences", encryptedSharedPreferencesProvider, GsonBuilder().create(),
                    ioDispatcher
            )
        }
    }
}
