/*
 * Declares activation storage: a profile id, a per-capabilities active check, and suspending calls
 * to deactivate, save, or replace an activation.
 */
package app.activation

import capabilities.ServiceCapabilities

interface ActivationStore {

  fun getProfileId(): String

  fun isActive(serviceCapabilities: ServiceCapabilities): Boolean

  suspend fun deactivate()

  suspend fun replaceActivation(oldCapabilities: ServiceCapabilities,
                               newCapabilities: ServiceCapabilities)

  suspend fun saveActivation(serviceCapabilities: ServiceCapabilities)
}
