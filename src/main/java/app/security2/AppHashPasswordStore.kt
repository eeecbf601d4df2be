/*
 * Gets, creates or removes one pass phrase stored under a fixed key, delegating both suspending
 * calls to the pass-phrase provider.
 */
package app.security2

import app.security.PassPhraseProvider

class AppHashPasswordStore(private val passPhraseProvider: PassPhraseProvider) {

	suspend fun getOrCreatePassword() = passPhraseProvider.getOrCreate(PASSWORD_KEY)

	suspend fun removePassword() = passPhraseProvider.removePassphrase(PASSWORD_KEY)

	companion object {
		private const val PASSWORD_KEY = "app_hash_password"
	}
}
