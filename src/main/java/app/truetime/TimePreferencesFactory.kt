/*
 * Creates TimePreferences for any encrypted preferences store, giving every instance the same
 * TrueTimeManager.
 */
package app.truetime

import app.time.TrueTimeManager
import prefs.encrypted.EncryptedSharedPreferences

class TimePreferencesFactory(
    private val trueTimeManager: TrueTimeManager
) {

    fun create(preferences: EncryptedSharedPreferences) =
        TimePreferences(preferences, trueTimeManager)

}
