/*
 * Callbacks StatusCardManager fires after it adds or removes a status card.
 */
package app.statuscard

import app.statuscard2.StatusCard

interface StatusCardListener {
    fun onStatusCardAdded(statusCard: StatusCard)
    fun onStatusCardRemoved(statusCard: StatusCard)
}
