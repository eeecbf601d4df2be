/*
 * Persists the last blink time as a long in encrypted shared preferences, reading 0 when nothing
 * has been stored yet.
 */
package app.blink

import prefs.encrypted.EncryptedSharedPreferences

class BlinkPreferences(private val preferences: EncryptedSharedPreferences) {

    suspend fun getLastBlinkTime(): Long =
            preferences.loadLong(PREF_LAST_BLINK_TIME, 0L)

    suspend fun setLastBlinkTime(time: Long): Boolean =
            preferences.saveLong(PREF_LAST_BLINK_TIME, time)


    companion object {
        private const val PREF_LAST_BLINK_TIME = "pref_last_blink_time"
    }
}
