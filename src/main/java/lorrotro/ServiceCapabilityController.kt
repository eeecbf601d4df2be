package lorrotro

import capabilities.ServiceCapabilities

/**
 * Callers run revive or update only for controllers whose supports returns true. Deactivate may
 * run on any.
 */
interface ServiceCapabilityController {
    /**
     * Deactivates the capability and cleans up the state if needed.
     */
    suspend fun deactivate()

    val capabilityName: String

    /**
     * Returns true if this controller can control this capability.
     */
    fun supports(scs: ServiceCapabilities): Boolean

    /**
     * Revives the capability in the state needed.
     */
    suspend fun revive(scs: ServiceCapabilities)

    /**
     * Updates the activation state.
     */
    suspend fun update(oldScs: ServiceCapabilities, newScs: ServiceCapabilities)
}
