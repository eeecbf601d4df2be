/*
 * Stores each loaded slot's SIM details under a per-slot preference key. When that slot later
 * reports absent, those details become a timestamped removal appended to a stored list, and the
 * slot key is cleared. entries caches that list, and reload refreshes it after each write.
 */
package sim

import app.prefs.PreferencesStore
import com.google.gson.reflect.TypeToken
import listing.ListingCallbacks
import sim2.SimRemovedInfo
import siminfo.SimInfo
import siminfo.SimInfoProvider

/**
 * Remembers the SIM loaded in each slot and, while enabled, records a removal when that SIM goes
 * absent. The recorded removals are the entries that status reports carry until dismissed.
 */
class SimRemovedInfoManager(
    private val simInfoProvider: SimInfoProvider,
    private val preferences: PreferencesStore
) : SimStateHandler, ListingCallbacks {

    override var entries: List<SimRemovedInfo> = load()
        private set

    /**
     * When disabled, the load is not remembered, so the slot has nothing to report if its SIM goes
     * absent.
     */
    override fun onSimLoaded(slotIndex: Int) {
        if (isEnabled()) {
            preferences.putObject(slotKey(slotIndex), simInfoProvider.getSimInfo(slotIndex).let {
                LoadedSim(it.serialNumber, it.mcc, it.mnc, it.carrierName)
            })
        }
    }

    override fun onSimAbsent(slotIndex: Int) {
        val loaded = preferences.getObject(slotKey(slotIndex), LoadedSim::class.java)
        // A removal is recorded only when tracking is enabled and the slot has a stored SIM.
        // Clearing the slot key afterwards means a repeated absent signal adds no second entry.
        if (isEnabled() && loaded != null) {
            val removal = SimRemovedInfo(System.currentTimeMillis(), loaded.serialNumber, loaded.mcc, loaded.mnc, loaded.carrierName)
            preferences.putObject(KEY_REMOVALS, load() + removal)
            preferences.remove(slotKey(slotIndex))
            reload()
        }
    }

    override fun reset() {
        preferences.remove(KEY_REMOVALS)
        (0 until MAX_SLOTS).forEach { preferences.remove(slotKey(it)) }
        reload()
    }

    override fun enable() = preferences.putBoolean(KEY_ENABLED, true)

    override fun disable() = preferences.putBoolean(KEY_ENABLED, false)

    override fun reload() {
        entries = load()
    }

    /**
     * Unlike reset, dismiss keeps the per-slot SIMs, so a later absence can still be recorded.
     */
    override fun dismiss() {
        preferences.remove(KEY_REMOVALS)
        reload()
    }

    private fun isEnabled() = preferences.getBoolean(KEY_ENABLED, false)

    /**
     * When the store returns null for the list, the result is an empty list.
     */
    private fun load(): List<SimRemovedInfo> =
        preferences.getList(KEY_REMOVALS, object : TypeToken<List<SimRemovedInfo>>() {}.type) ?: emptyList()

    private fun slotKey(slotIndex: Int) = "$KEY_SLOT_PREFIX$slotIndex"

    private data class LoadedSim(val serialNumber: String?, val mcc: String?, val mnc: String?, val carrierName: String?)

    companion object {
        private const val KEY_ENABLED = "sim_removed_tracking_enabled"
        private const val KEY_REMOVALS = "sim_removed_infos"
        private const val KEY_SLOT_PREFIX = "sim_loaded_slot_"
        private const val MAX_SLOTS = 4
    }
}
