/*
 * Passes activation changes for the VPN_LORROTRO profile on to three capability controllers, each
 * of which decides through supports whether a given ServiceCapabilities snapshot applies to it.
 * deactivate stops every controller. saveActivation revives only the supported ones.
 * replaceActivation first deactivates the controllers the new snapshot no longer supports, then
 * updates the supported ones with both the old and new snapshots. Each call is suspended in turn,
 * in the set's iteration order.
 */
package lorrotro

import app.activation.ActivationStore
import capabilities.ServiceCapabilities
import omd.log.LogCategory
import app.logging.Logger

/**
 * Managing activation state for lorrotro service capabilities.
 */
class LorrotroServiceCapabilitiesController(
    private val wgServiceCapabilityController: ServiceCapabilityController,
    private val evdeVelServiceCapabilityController: ServiceCapabilityController,
    private val proxyServiceCapabilityController: ServiceCapabilityController
) : ActivationStore {
    private val profileId = "VPN_LORROTRO"

    /**
     * setOf keeps constructor order for iteration, and it holds a shared instance only once, so
     * that controller is called once per pass.
     */
    private val controllers = setOf(
        wgServiceCapabilityController,
        evdeVelServiceCapabilityController,
        proxyServiceCapabilityController
    )

    override fun getProfileId(): String {
        return profileId
    }

    override suspend fun deactivate() {
        controllers.forEach { deactivateController(it) }
    }

    /**
     * Only the lorrotro enabled flag counts here; the VPN type is ignored, so an enabled profile
     * whose type no controller supports still reads as active.
     */
    override fun isActive(newScs: ServiceCapabilities): Boolean {
        return newScs.lorrotro.isEnabled
    }

    override suspend fun saveActivation(scs: ServiceCapabilities) {
        controllers.filter { it.supports(scs) }
            .forEach { reviveController(it, scs) }
    }

    override suspend fun replaceActivation(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        // All deactivations finish before any update starts, because each suspend call completes
        // before the next one begins.
        controllers.filter { !it.supports(newScs) }
            .forEach { deactivateController(it) }

        // A supported controller gets update, not revive, even if it did not apply under oldScs;
        // supports is evaluated again for this second pass.
        controllers.filter { it.supports(newScs) }
            .forEach { updateController(it, oldScs, newScs) }
    }

    private suspend fun deactivateController(controller: ServiceCapabilityController) {
        Logger.verbose(LogCategory.SC, "Deactivating lorrotro sc " + controller.capabilityName)
        controller.deactivate()
    }

    private suspend fun reviveController(controller: ServiceCapabilityController, scs: ServiceCapabilities) {
        Logger.verbose(LogCategory.SC, "Reviving lorrotro sc " + controller.capabilityName + " ")
        controller.revive(scs)
    }

    private suspend fun updateController(controller: ServiceCapabilityController, oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        Logger.verbose(LogCategory.SC, "Updating lorrotro sc " + controller.capabilityName + " ")
        controller.update(oldScs, newScs)
    }
}
