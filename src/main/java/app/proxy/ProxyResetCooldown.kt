/*
 * Keeps a reset counter and a last-reset timestamp in persistent stores. recordReset stamps the
 * time and raises the counter. isCooldownActive zeroes the counter once the window has passed and
 * otherwise blocks at a count of 3.
 */
package app.proxy

import omd.log.LogCategory
import app.logging.Logger
import app.prefs.PreferencesStore
import app.truetime.EncryptedTimestampStore

/**
 * 3 resets within the last minute triggers reset cooldown - after which the system
 * proxy won't be reset again until the reset timestamp is older than 1 minute.
 */
class ProxyResetCooldown(
    private val lastResetTimestampHelper: EncryptedTimestampStore,
    private val encryptedPreferencesRepository: PreferencesStore
) {

    private fun resetCounter() {
        Logger.verbose(LogCategory.PROXY, "Resetting proxy reset counter")
        encryptedPreferencesRepository.putInt(MISSING_PROXY_RESET_COUNTER, 0)
    }

    private fun getResetCount() = encryptedPreferencesRepository.getInt(MISSING_PROXY_RESET_COUNTER, 0)

    private fun isResetWindowElapsed(): Boolean {
        // Measured from the latest reset, so each reset extends the window; exactly 60000 ms still
        // counts as inside it.
        val lastResetTimestamp = lastResetTimestampHelper.getElapsedMillis(LAST_MISSING_PROXY_RESET_TIMESTAMP)
        Logger.verbose(LogCategory.PROXY, "$lastResetTimestamp millis passed since the last proxy revival")
        return lastResetTimestamp > 60000
    }

    private fun isResetLimitReached(): Boolean {
        // A count of 2 leaves 1 and allows a reset; a count of 3 or more leaves less than 1 and
        // blocks.
        val remainingResetsUntilCooldown = 3 - getResetCount()
        Logger.verbose(LogCategory.PROXY, "$remainingResetsUntilCooldown remaining resets until cooldown")
        return remainingResetsUntilCooldown < 1
    }

    private fun incrementResetCount() {
        encryptedPreferencesRepository.putInt(MISSING_PROXY_RESET_COUNTER, getResetCount() + 1)
    }

    fun recordReset() {
        lastResetTimestampHelper.saveTimestamp(LAST_MISSING_PROXY_RESET_TIMESTAMP)
        incrementResetCount()
    }

    /**
     * Example: resets at 0, 10 and 20 s bring the count to 3, so a check at 30 s is blocked. A
     * check at 81 s is 61 s after the last reset, so the counter is zeroed and resets resume.
     */
    fun isCooldownActive(): Boolean {
        if (isResetWindowElapsed()) {
            resetCounter()
            return false
        }
        return isResetLimitReached()
    }

    companion object {
        internal const val MISSING_PROXY_RESET_COUNTER = "missing_proxy_reset_counter"
        internal const val LAST_MISSING_PROXY_RESET_TIMESTAMP = "last_missing_proxy_reset_timestamp"
    }
}
