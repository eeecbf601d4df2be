/*
 * Serves a local request by calling clearAllData on the encrypted preferences it holds.
 */
package app.status2

import app.device.LocalRequestHandler
import prefs.encrypted.EncryptedSharedPreferences

class PreferencesFlusher(
    private val sharedPreferences: EncryptedSharedPreferences,
) : LocalRequestHandler {

    override suspend fun performLocalRequest() {
        sharedPreferences.clearAllData()
    }
}
