/*
 * Supplies per-key random encryption passphrases that are kept in encrypted preferences.
 * getOrCreate returns the stored bytes decoded from Base64 when a value exists. Otherwise it
 * generates new bytes with SecureRandom, stores them, and returns them. removePassphrase deletes
 * the stored entry, so the next getOrCreate call for that key makes a fresh passphrase.
 */
package app.security

import app.logging.Logger
import app.storage.StorageLogCategory
import prefs.encrypted.EncryptedSharedPreferences
import java.security.SecureRandom
import java.util.Base64

class PassPhraseProvider(
        private val preferences: EncryptedSharedPreferences,
        private val passphraseLength: Int = DEFAULT_PASSPHRASE_LENGTH,
) {

    /**
     * Repeated calls with the same key return identical bytes for as long as the stored entry
     * exists.
     */
    suspend fun getOrCreate(key: String): ByteArray {
        Logger.verbose(StorageLogCategory.DATA_STORAGE, "Adding encryption passphrase with key($key)")
        return loadPassphrase(key) ?: createPassphrase(key)
    }

    suspend fun removePassphrase(key: String): Boolean {
        Logger.verbose(StorageLogCategory.DATA_STORAGE, "Removing encryption passphrase with key($key)")
        return preferences.remove(key)
    }

    private suspend fun createPassphrase(key: String): ByteArray {
        val randomBytes = generateRandomBytes()

        // Stored as Base64 text
        preferences.saveString(key, Base64.getEncoder().encodeToString(randomBytes))
        return randomBytes
    }

    private fun generateRandomBytes(): ByteArray {
        Logger.verbose(StorageLogCategory.DATA_STORAGE, "Generating new database encryption passphrase")
        // With the default length of 24 bytes, the Base64 text is 32 characters with no padding.
        return ByteArray(passphraseLength).also { SecureRandom().nextBytes(it) }
    }

    private suspend fun loadPassphrase(key: String): ByteArray? =
            preferences.loadString(key)?.let {
                // java.util.Base64 decoding throws IllegalArgumentException if the stored text is
                // not valid Base64.
                Base64.getDecoder().decode(it)
            }

    companion object {
        private const val DEFAULT_PASSPHRASE_LENGTH = 24
    }
}
