/*
 * Keeps a log of status update failure texts and a separate running failure count in encrypted
 * preferences. addStatusUpdateError loads the saved list trimmed to the last ten entries. It then
 * either raises the count of the last entry or appends a new one, saves the list and bumps the
 * counter. clearErrors, reached directly or through performRemoteRequest, resets both stores.
 * getPendingStatusUpdateFailures reads the list without the trim.
 */
package app.status2

import app.device.RemoteRequestHandler
import com.galnovel.status.data.api.request.StatusUpdateFailure
import timber.log.Timber
import prefs.encrypted.EncryptedSharedPreferences

class StatusUpdateFailureRepository(sharedPreferences: EncryptedSharedPreferences) : RemoteRequestHandler {

    private val preferences = sharedPreferences

    companion object {
        private const val KEY_UPDATE_FAILURE_2 = "update_failure_2"
        private const val KEY_UPDATE_FAILURE_CNT = "update_failure_cnt"
        private const val KEY_UPDATE_FAILURE = "update_failure"
    }


    /**
     * The counter only grows here and only clearErrors resets it, so it can exceed the number of
     * stored entries.
     */
    private suspend fun increaseErrorCount() {
        preferences.saveInt(KEY_UPDATE_FAILURE_CNT, readErrorCount().plus(1))
    }


    private suspend fun readErrorCount(): Int {
        return preferences.loadInt(KEY_UPDATE_FAILURE_CNT, 0)
    }


    private suspend fun loadSavedErrors(): Array<StatusUpdateFailure> {
        val errorList = readSavedErrors()

        return if (errorList != null) {
            // Only the ten most recent failures are kept
            if (errorList.size > 10) {
                // With 13 saved entries, copyOfRange(3, 13) keeps indices 3 to 12, the newest ten.
                errorList.copyOfRange(errorList.size - 10, errorList.size)
            } else {
                errorList
            }
        } else {
            // When nothing is stored under KEY_UPDATE_FAILURE_2, the value under
            // KEY_UPDATE_FAILURE is removed and the log starts empty.
            preferences.remove(KEY_UPDATE_FAILURE)
            emptyArray()
        }
    }

    private suspend fun readSavedErrors(): Array<StatusUpdateFailure>? {
        return preferences.load(KEY_UPDATE_FAILURE_2, Array<StatusUpdateFailure>::class.java)
    }


    suspend fun addStatusUpdateError(error: String) {
        Timber.d("adding status update error %s", error)
        val array = loadSavedErrors().toMutableList()

        // A repeated error only raises the count of the last entry
        val last = array.lastOrNull()
        // Matching is exact, so only an error text equal to the last entry's type merges
        // into it.
        if (last != null && last.type == error) {
            last.count += 1
            array[array.size - 1] = last
        } else {
            array.add(StatusUpdateFailure(error))
        }
        val newValue = array.toTypedArray()
        // Trimming happens before the append, so the saved list can hold eleven entries until the
        // next load trims it.
        preferences.save(KEY_UPDATE_FAILURE_2, newValue)
        increaseErrorCount()
    }


    /** On deactivation, the status updates' failure log starts over. */
    override suspend fun performRemoteRequest() = clearErrors()

    suspend fun clearErrors() {
        preferences.save(KEY_UPDATE_FAILURE_2, emptyArray<StatusUpdateFailure>())
        preferences.saveInt(KEY_UPDATE_FAILURE_CNT, 0)
    }


    suspend fun getErrorCount(): Int {
        return readErrorCount()
    }


    suspend fun getPendingStatusUpdateFailures(): Array<StatusUpdateFailure> {
        // Unlike loadSavedErrors this skips the ten-entry trim, so right after an append it can
        // return eleven entries.
        return readSavedErrors() ?: emptyArray()
    }
}
