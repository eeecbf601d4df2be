/*
 * Reads and writes Long timestamps in encrypted preferences. Saved values come from
 * TrueTimeManager, not the device clock, and a missing key reads as 0.
 */
package app.truetime

import app.time.TrueTimeManager
import prefs.encrypted.EncryptedSharedPreferences

open class TimePreferences(
    private val preferences: EncryptedSharedPreferences,
    private val trueTimeManager: TrueTimeManager
) {

    suspend fun getStoredTime(key: String): Long {
        return preferences.loadLong(key, 0)
    }

    suspend fun saveStoredTime(key: String) {
        preferences.saveLong(key, trueTimeManager.currentTime())
    }

}
