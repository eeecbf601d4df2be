/*
 * Applies the credentials from an enrollment response to the device, and can clear that state
 * again. startDeviceConfiguration first syncs time, then checks that all required fields are
 * present. After that it stores the guid through the state store and hands the keys and
 * identifiers to the tunnel controller.
 */
package activation2

import activation.ActivationType
import activation.error.ActivationErrorFactory
import app.logging.Logger
import app.time.TrueTimeManager
import app.tunnel.TunnelController
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import credentials.SigningKeys
import credentials.UserIdentifiers
import state.TunnelStateStore

class Activator(
    private val userDataStorage: TunnelController,
    private val trueTimeManager: TrueTimeManager,
    private val activationExceptionProvider: ActivationErrorFactory,
    private val userPropertiesController: TunnelStateStore
) {
    /**
     * Splits the response into signing keys and user identifiers, then passes both to the tunnel
     * controller, keys first.
     */
    private suspend fun setActivationData(activation: EnrollmentResponse) {
        Logger.verbose(ActivationType.ACTIVATION, "Setting activation data")
        val signingKeys = SigningKeys(activation.apiKey, activation.secretKey)
        val userIdentifiers = UserIdentifiers(activation.guid, activation.customerId)
        userDataStorage.applyConfig(signingKeys)
        userDataStorage.setState(userIdentifiers)
    }

    suspend fun resetDeviceConfiguration() {
        userDataStorage.fetchConfig()
        userPropertiesController.clear()
    }

    suspend fun startDeviceConfiguration(activation: EnrollmentResponse) {
        trueTimeManager.ensureSynced()

        val result = listOf(
            activation.apiKey,
            activation.secretKey,
            activation.customerId,
            activation.guid
        )

        // If any of apiKey, secretKey, customerId or guid is null, this throws the factory's
        // data-missing error. Nothing is written in that case, because the check runs before every
        // store call.
        if (result.any { it == null }) {
            Logger.verbose(ActivationType.ACTIVATION, "Activation data not valid: $activation")
            throw activationExceptionProvider.dataMissingError("User data not set")
        } else {
            userPropertiesController.setMessage(activation.guid)
            setActivationData(activation)
        }
    }
}
