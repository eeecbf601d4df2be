/*
 * Supplies SIM-removal entries to a listing, with reload and dismiss actions.
 */
package listing

import sim2.SimRemovedInfo

interface ListingCallbacks {
    val entries: List<SimRemovedInfo>

    fun reload()

    fun dismiss()
}
