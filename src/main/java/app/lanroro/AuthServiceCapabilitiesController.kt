package app.lanroro

import app.activation.ActivationStore
import auth.session.AuthRepository
import capabilities.ServiceCapabilities

/**
 * ActivationStore for the "AUTH" profile: while authentication is enabled, each reconfiguration
 * fetches the device's sign-in state and identity provider; turned off, the user is no longer
 * marked as prompted, so enabling it again asks for sign-in again.
 */
class AuthServiceCapabilitiesController(
    private val authRepository: AuthRepository
) : ActivationStore {
    override fun getProfileId() = "AUTH"

    override fun isActive(serviceCapabilities: ServiceCapabilities) = serviceCapabilities.auth.isEnabled

    override suspend fun deactivate() {
        authRepository.clearUserPrompted()
    }

    override suspend fun replaceActivation(oldCapabilities: ServiceCapabilities, newCapabilities: ServiceCapabilities) {
        authRepository.updateAuth()
    }

    override suspend fun saveActivation(serviceCapabilities: ServiceCapabilities) {}
}
