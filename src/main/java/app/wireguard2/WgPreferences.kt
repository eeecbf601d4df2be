/*
 * Stores the WireGuard bypass and success entry times as System.currentTimeMillis values, plus the
 * last tunnel state, under fixed preference keys. Each getter reads what its matching save wrote,
 * and each clear removes that key.
 */
package app.wireguard2

import app.prefs.PreferencesStore
import tunnel.TunnelState

private const val BYPASS_ENTERED_TIMESTAMP = "wg_bypass_entered_timestamp"
private const val SUCCESS_ENTERED_TIMESTAMP = "wg_sucess_entered_timestamp"
private const val LAST_STATE = "wg_last_state"

open class WgPreferences(private val preferencesRepository: PreferencesStore) {
    /* Bypass entered timestamp */
    open fun saveBypassTimestamp() =
            preferencesRepository.putLong(BYPASS_ENTERED_TIMESTAMP, System.currentTimeMillis())

    open fun getBypassTimestamp(): Long = preferencesRepository.getLong(BYPASS_ENTERED_TIMESTAMP)

    open fun clearBypassTimestamp() = preferencesRepository.remove(BYPASS_ENTERED_TIMESTAMP)

    open suspend fun getSuccessTimestamp(): Long = preferencesRepository.getLong(SUCCESS_ENTERED_TIMESTAMP)

    open fun saveSuccessTimestamp() =
            preferencesRepository.putLong(SUCCESS_ENTERED_TIMESTAMP, System.currentTimeMillis())

    /* Last wireguard state */
    open fun saveLastState(state: TunnelState) =
            preferencesRepository.putObject(LAST_STATE, state)

    /**
     * Falls back to TunnelState.UNKNOWN when getObject returns null for the key.
     */
    open fun getLastState() = preferencesRepository.getObject(LAST_STATE, TunnelState::class.java)
            ?: TunnelState.UNKNOWN

    open fun clearLastState() = preferencesRepository.remove(LAST_STATE)

    companion object
}
