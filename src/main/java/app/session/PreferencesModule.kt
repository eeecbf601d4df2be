package app.session

import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferences
import prefs.encrypted.EncryptedPreferencesProvider

interface PreferencesModule {
    companion object Provider {
        /**
         * The two factories differ only in the name passed first. Keep the names distinct. Each
         * call builds a new instance with its own default Gson.
         */
        fun createEncryptedSharedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher
        ): EncryptedPreferences {
            return EncryptedPreferences(
                "encryptedSharedPreferences",
                encryptedSharedPreferencesProvider,
                GsonBuilder().create(),
                ioDispatcher
            )
        }

        fun createUserEncryptedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher
        ): EncryptedPreferences {
            return EncryptedPreferences(
                "userEncryptedPreferences",
                encryptedSharedPreferencesProvider,
                GsonBuilder().create(),
                ioDispatcher
            )
        }
    }
}
