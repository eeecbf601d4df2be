/*
 * Creates a PassPhraseProvider backed by the given encrypted preferences, with 32 as its second
 * argument.
 */
package app.security2

import app.security.PassPhraseProvider
import prefs.encrypted.EncryptedSharedPreferences

interface AppHashModule {

	companion object {
		fun createPassPhraseProvider(
			preferences: EncryptedSharedPreferences,
		): PassPhraseProvider = PassPhraseProvider(preferences, 32)
	}
}
