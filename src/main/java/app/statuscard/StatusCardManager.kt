/*
 * Keeps the ordered list of status cards now in effect, with at most one card per StatusCardType
 * when cards are added through addStatusCard. Each card comes from its own injected dagger.Lazy,
 * so it is built only the first time its type is added, and a later re-add gets the same instance
 * back. Callers pass a StatusCardListener with each add or remove call and hear back only when the
 * list actually changed. Lookup and removal both go through findStatusCard's linear scan by type.
 */
package app.statuscard

import app.statuscard2.AccessStatusCard
import app.statuscard2.AllGoodStatusCard
import app.statuscard2.AllowanceReachedStatusCard
import app.statuscard2.AuthenticationStatusCard
import app.statuscard2.BackgroundFetchDisabledStatusCard
import app.statuscard2.BatteryOptimizationStatusCard
import app.statuscard2.CapReachedStatusCard
import app.statuscard2.ConfigurationMissingStatusCard
import app.statuscard2.EvdeVelStatusCard
import app.statuscard2.EmptyStatusCard
import app.statuscard2.PushNotificationsDisabledCard
import app.statuscard2.ScanDeviceStatusCard
import app.statuscard2.StatusCard
import app.statuscard2.ThreatNewStatusCard
import app.statuscard2.ThreatRemediableCard
import dagger.Lazy as a_2

open class StatusCardManager constructor(
        private val threatRemediableStatusCard: a_2<ThreatRemediableCard>,
        private val configurationsMissingStatusCard: a_2<ConfigurationMissingStatusCard>,
        private val batteryOptimizationStatusCard: a_2<BatteryOptimizationStatusCard>,
        private val newThreatStatusCard: a_2<ThreatNewStatusCard>,
        private val capReachedStatusCard: a_2<CapReachedStatusCard>,
        private val allowanceReachedStatusCard: a_2<AllowanceReachedStatusCard>,
        private val notificationsDisabledStatusCard: a_2<PushNotificationsDisabledCard>,
        private val backgroundFetchDisabledStatusCard: a_2<BackgroundFetchDisabledStatusCard>,
        private val authenticationStatusCard: a_2<AuthenticationStatusCard>,
        private val evdeVelStatusCard: a_2<EvdeVelStatusCard>,
        private val accessStatusCard: a_2<AccessStatusCard>,
        private val scanDeviceStatusCard: a_2<ScanDeviceStatusCard>,
        private val allGoodStatusCard: a_2<AllGoodStatusCard>,
        private val emptyStatusCard: a_2<EmptyStatusCard>
) {
    /**
     * Cards stay in the order they were added; only addStatusCard enforces one card per type, so
     * direct writes to this list skip that check.
     */
    open val statusCards: MutableList<StatusCard> = ArrayList()

    open fun addStatusCard(type: StatusCard.StatusCardType, listener: StatusCardListener?) {
        // Adding a type already present is a no-op and fires no callback, e.g. adding ALL_GOOD
        // twice leaves a single ALL_GOOD card.
        if (findStatusCard(type) == null) {
            // Used as a value with no else branch, so this when must cover every StatusCardType; a
            // new type will not compile until it gets a branch here.
            val statusCard = when (type) {
                StatusCard.StatusCardType.THREAT_REMEDIABLE -> threatRemediableStatusCard.get()
                StatusCard.StatusCardType.CONFIGURATION_MISSING -> configurationsMissingStatusCard.get()
                StatusCard.StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING -> batteryOptimizationStatusCard.get()
                StatusCard.StatusCardType.THREAT_NEW -> newThreatStatusCard.get()
                StatusCard.StatusCardType.CAP_REACHED -> capReachedStatusCard.get()
                StatusCard.StatusCardType.ALLOWANCE_REACHED -> allowanceReachedStatusCard.get()
                StatusCard.StatusCardType.PUSH_NOTIFICATIONS_DISABLED -> notificationsDisabledStatusCard.get()
                StatusCard.StatusCardType.BACKGROUND_FETCH_DISABLED -> backgroundFetchDisabledStatusCard.get()
                StatusCard.StatusCardType.AUTHENTICATION -> authenticationStatusCard.get()
                StatusCard.StatusCardType.DNS_PLUS -> evdeVelStatusCard.get()
                StatusCard.StatusCardType.ACCESS -> accessStatusCard.get()
                StatusCard.StatusCardType.SCAN_DEVICE -> scanDeviceStatusCard.get()
                StatusCard.StatusCardType.ALL_GOOD -> allGoodStatusCard.get()
                StatusCard.StatusCardType.EMPTY -> emptyStatusCard.get()
            }
            statusCards.add(statusCard)
            // The listener hears of the card only once it is in the list; a null listener just
            // skips notification.
            listener?.onStatusCardAdded(statusCard)
        }
    }

    /**
     * Returns the first card whose type matches, or null when the list is empty or holds no such
     * type.
     */
    open fun findStatusCard(type: StatusCard.StatusCardType): StatusCard? {
        for (statusCard in statusCards) {
            if (statusCard.type == type) {
                return statusCard
            }
        }
        return null
    }

    /**
     * Removing an absent type does nothing and fires no callback; the instance removed and
     * reported is the one findStatusCard returned.
     */
    open fun removeStatusCard(type: StatusCard.StatusCardType, listener: StatusCardListener?) {
        val statusCard = findStatusCard(type)
        if (statusCard != null) {
            statusCards.remove(statusCard)
            listener?.onStatusCardRemoved(statusCard)
        }
    }
}
