package app.usage.security

import app.security.PassPhraseProvider

class PassphraseStore(
    private val passPhraseProvider: PassPhraseProvider
) {

    companion object {
        /**
         * Lookup key passed to getOrCreate; every call uses this one key, so all callers share one
         * passphrase.
         */
        private const val PASS_PHRASE_KEY = "usage_records_passphrase"
    }

    /**
     * Retrieves the passphrase, creating a new one if none exists.
     */
    suspend fun fetchPassphrase(): ByteArray {
        return passPhraseProvider.getOrCreate(PASS_PHRASE_KEY)
    }
}
