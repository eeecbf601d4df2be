/*
 * Declares suspending operations to clear, reset, or migrate an activation from old to new service
 * capabilities.
 */
package app.activation

import capabilities.ServiceCapabilities

interface ActivationService {
  suspend fun clearActivation()
  suspend fun resetActivation()

  suspend fun migrateActivation(oldCapabilities: ServiceCapabilities,
                                newCapabilities: ServiceCapabilities)
}
