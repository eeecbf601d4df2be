/*
 * Creates the encrypted preferences store named appHashEncryptedPreferences, handing it the
 * encrypted preferences provider, a default Gson instance and the supplied dispatcher.
 */
package app.security2

import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences

interface AppHashPreferencesModule {

	companion object {
		fun createEncryptedPreferences(
			encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
			ioDispatcher: CoroutineDispatcher,
		): EncryptedSharedPreferences {
			// Each call builds a new Gson and a new store object over the same preferences name.
			return EncryptedSharedPreferences("appHashEncryptedPreferences", encryptedSharedPreferencesProvider, GsonBuilder().create(), ioDispatcher)
		}
	}
}
