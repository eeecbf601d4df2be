/*
 * Coordinates the per-card controllers against one shared StatusCardManager and registers itself
 * as their listener. Each add or remove notification is forwarded to an optional outer listener
 * and then re-runs the empty-state controller, so the summary cards follow every change. Cap and
 * threat cards refresh only through their dedicated methods, using flags from the caller, while
 * updateStatusCards refreshes the rest.
 */
package app.statuscard

import app.statuscard2.StatusCard

class StatusCardController(private val configurationMissingStatusCardController: ConfigurationMissingStatusCardController,
                           private val batteryOptimizationStatusCardController: BatteryOptimizationStatusCardController,
                           private val dcmStatusCardController: AllowanceCapStatusCardController,
                           private val securityStatusCardController: SecurityStatusCardController,
                           private val authenticationStatusCardController: AuthenticationStatusCardController,
                           private val accessStatusCardController: AccessStatusCardController,
                           private val notificationPermissionStatusCardController: NotificationPermissionStatusCardController,
                           private val backgroundFetchStatusCardController: BackgroundFetchStatusCardController,
                           private val evdeVelStatusCardController: EvdeVelStatusCardController,
                           private val emptyStatusCardController: EmptyStatusCardController,
                           private val dataHolder: StatusCardManager) : StatusCardListener {

    /**
     * Outer listener; when null, notifications are used only to refresh the summary cards.
     */
    private var listener: StatusCardListener? = null

    fun getStatusCard(statusCardType: StatusCard.StatusCardType): StatusCard? {
        return dataHolder.findStatusCard(statusCardType)
    }

    fun setListener(listener: StatusCardListener?) {
        this.listener = listener
    }

    fun updateDcmCards(capReached: Boolean, allowanceReached: Boolean) {
        dcmStatusCardController.update(capReached, allowanceReached, dataHolder, this)
    }

    /**
     * The empty-state controller runs last so it sees the cards the others just set. The call
     * suspends at the configuration-missing step.
     */
    suspend fun updateStatusCards() {
        securityStatusCardController.updateScanDevice(dataHolder, this)
        authenticationStatusCardController.update(dataHolder, this)
        evdeVelStatusCardController.update(dataHolder, this)
        accessStatusCardController.update(dataHolder, this)
        notificationPermissionStatusCardController.update(dataHolder, this)
        batteryOptimizationStatusCardController.update(dataHolder, this)
        configurationMissingStatusCardController.update(dataHolder, this)
        backgroundFetchStatusCardController.update(dataHolder, this)
        emptyStatusCardController.update(dataHolder, this)
    }

    fun updateSecurityCards(remediable: Boolean, newThreats: Boolean) {
        securityStatusCardController.updateThreats(remediable, newThreats, dataHolder, this)
    }

    /**
     * The outer listener is told first; any ALL_GOOD or EMPTY change made by the refresh below
     * comes after it.
     */
    override fun onStatusCardAdded(statusCard: StatusCard) {
        listener?.onStatusCardAdded(statusCard)

        emptyStatusCardController.update(dataHolder, this)
    }

    /**
     * Same order as for additions: forward first, then refresh the summary cards.
     */
    override fun onStatusCardRemoved(statusCard: StatusCard) {
        listener?.onStatusCardRemoved(statusCard)

        emptyStatusCardController.update(dataHolder, this)
    }
}
