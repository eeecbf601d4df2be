package app.truetime

import app.prefs.PreferencesStore

/**
 * Encrypted implementation of persistent timestamp storage using [PreferencesStore]
 */
open class EncryptedTimestampStore(
    private val encryptedPreferencesRepository: PreferencesStore
) {

    /**
     * Returns 0 when no timestamp is stored under the key.
     */
    fun getTimestamp(prefsKey: String) =
        encryptedPreferencesRepository.getLong(prefsKey, 0L)

    // Long.MAX_VALUE when no timestamp is stored or it lies in the future
    fun getElapsedMillis(prefsKey: String): Long {
        val firstHappenedMillis = getTimestamp(prefsKey)
        val now = System.currentTimeMillis()
        // The range 1..now excludes the unset 0 and future values, e.g. stored 1000 and now 4000
        // gives 3000.
        return if (firstHappenedMillis in 1..now) {
            now - firstHappenedMillis
        } else {
            Long.MAX_VALUE
        }
    }

    fun saveTimestamp(prefsKey: String) {
        encryptedPreferencesRepository.putLong(prefsKey, System.currentTimeMillis())
    }

}
