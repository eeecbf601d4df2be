/*
 * Suspends to obtain the password by passing one fixed key to PassPhraseProvider.getOrCreate.
 */
package app.keys

import app.security.PassPhraseProvider

class PassPhraseStore(private val passPhraseProvider: PassPhraseProvider) {

    suspend fun getPassword() = passPhraseProvider.getOrCreate(OMD_PASSWORD)

    companion object {
        private const val OMD_PASSWORD = "omd_password"
    }
}
