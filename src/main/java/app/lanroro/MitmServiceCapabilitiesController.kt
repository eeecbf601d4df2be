/*
 * Activation store for the "MITM" profile, which ties the repository's policy to a network change
 * listener. Saving only registers the listener. Replacing first updates the policy on the injected
 * dispatcher, reporting a configuration failure under the profile id if the update returns false,
 * and then registers. Deactivation clears the policy before unregistering. isActive returns true
 * for any capabilities.
 */
package app.lanroro

import app.activation.ActivationStore
import app.activation.ScAnalytics
import auth2.AuthRepository
import capabilities.ServiceCapabilities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mitm.network.MitmNetworkChangeListener

class MitmServiceCapabilitiesController(
    private val mitmRepository: AuthRepository,
    private val mitmNetworkChangeListener: MitmNetworkChangeListener,
    private val scAnalytics: ScAnalytics,
    private val dispatcher: CoroutineDispatcher,
) : ActivationStore {
    override fun getProfileId(): String = "MITM"

    override suspend fun deactivate() {
        mitmRepository.clearPolicy()
        mitmNetworkChangeListener.unregister()
    }

    override fun isActive(newScs: ServiceCapabilities) = true

    override suspend fun saveActivation(scs: ServiceCapabilities) {
        mitmNetworkChangeListener.register()
    }

    /**
     * withContext suspends until the policy update and any failure report finish, so the listener
     * is always registered after the update.
     */
    override suspend fun replaceActivation(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        updateMitmPolicy()
        mitmNetworkChangeListener.register()
    }

    /**
     * Runs on the injected dispatcher and tracks the profile id only when the repository reports
     * that the policy update failed.
     */
    private suspend fun updateMitmPolicy() =
        withContext(dispatcher) {
            if (!mitmRepository.updatePolicy()) {
                scAnalytics.reportConfigurationFailure(getProfileId())
            }
        }
}
