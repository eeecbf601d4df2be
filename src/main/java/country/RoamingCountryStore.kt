/*
 * Persists the last seen country ISO and roaming flag in a preferences store and compares them
 * with the current telephony values to detect a change. Each change check reads false until its
 * key has been written at least once. Only after source and setActive have stored values do later
 * calls compare against those stored values.
 */
package country

import location.LocationSettings
import app.prefs.PreferencesStore
import app.telephony.TelephonyInfo

open class RoamingCountryStore(
    open val telephonyManager: TelephonyInfo,
    open val encryptedPreferencesRepository: PreferencesStore
) : LocationSettings {
    /**
     * True only when a country key exists but either its stored value or the current telephony ISO
     * is null; with no stored key it is false.
     */
    open val isCountryUnknown: Boolean
        get() = hasCountryIso && (source == null || telephonyManager.getCountryIso() == null)

    private val hasCountryIsoChanged: Boolean
        get() = hasCountryIso && source != telephonyManager.getCountryIso()

    // Roaming state stored at the last check
    private val isActive: Boolean
        get() = encryptedPreferencesRepository.getBoolean(KEY_LAST_ROAMING, false)

    override fun setActive(lastRoaming: Boolean) {
        encryptedPreferencesRepository.putBoolean(KEY_LAST_ROAMING, lastRoaming)
    }

    /**
     * Example: stored "de" and telephony now "fr" makes this true even when the roaming flag
     * matches.
     */
    open val isRoamingStateChanged: Boolean
        get() = hasCountryIsoChanged || hasLastRoamingChanged

    /**
     * Stays false until setActive has stored a value once, so the first check never reports a
     * roaming change.
     */
    private val hasLastRoamingChanged: Boolean
        get() = hasLastRoaming && isActive != telephonyManager.isRoaming()

    override var source: String?
        get() = encryptedPreferencesRepository.getString(KEY_COUNTRY_ISO)
        set(value) = encryptedPreferencesRepository.putString(KEY_COUNTRY_ISO, value)

    private val hasCountryIso: Boolean
        get() = encryptedPreferencesRepository.contains(KEY_COUNTRY_ISO)

    private val hasLastRoaming: Boolean
        get() = encryptedPreferencesRepository.contains(KEY_LAST_ROAMING)

    companion object {
        private const val KEY_COUNTRY_ISO = "country_iso"
        private const val KEY_LAST_ROAMING = "last_roaming"
    }
}
