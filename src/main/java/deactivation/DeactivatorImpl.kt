/*
 * Runs a device deactivation when fetch is called with a reset reason. It first sends an analytics
 * event naming the reason, then clears the activation service, and finally has the default
 * deactivator tear down local components.
 */
package deactivation

import activation.ActivationType
import app.analytics2.AnalyticsLogger
import app.logging.Logger
import remote.RemoteFetcher
import app.reset.ResetReason
import app.activation.ActivationService

internal class DeactivatorImpl(
    private val defaultDeactivator: DefaultDeactivator,
    private val serviceCapabilitiesController: ActivationService,
    private val analyticsManager: AnalyticsLogger
) : RemoteFetcher {
    companion object {
        private const val EVENT_DEACTIVATED = "device_deactivated"
        private const val EVENT_DEACTIVATED_CAUSE = "Cause"
    }

    override suspend fun fetch(reason: ResetReason) {
        logDeactivation(reason)
        Logger.verbose(ActivationType.DEACTIVATION, "Deactivating all capabilities")
        serviceCapabilitiesController.clearActivation()
        defaultDeactivator.deactivateComponents()
    }

    private fun logDeactivation(reason: ResetReason) {
        // The cause parameter carries the enum constant's name, so renaming a ResetReason constant
        // changes the reported value.
        analyticsManager.newEvent(EVENT_DEACTIVATED).setStringParam(EVENT_DEACTIVATED_CAUSE, reason.name).send()
    }
}
