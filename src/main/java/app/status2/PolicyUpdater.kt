/*
 * Refreshes device policies in a fixed order: the auth repository's policy first, then the
 * tethering policy check, then the firewall update, each of the last two only when its capability
 * is enabled. The two Rx steps are wrapped with logging and error swallowing, so a failure in one
 * is logged and the next still runs.
 */
package app.status2

import app.network3.NetworkMonitor
import app.network7.ConnectionStatus
import auth2.AuthRepository
import capabilities.CapabilitiesRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxCompletable
import timber.log.Timber

open class PolicyUpdater(
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val firewallManager: NetworkMonitor,
    private val tetheringPolicyManager: ConnectionStatus,
    private val mitmRepository: AuthRepository,
) {
    private fun createTrigger(trigger: String): CompletableTransformer {
        return CompletableTransformer { upstream ->
            applyTrigger(trigger, upstream)
        }
    }

    /**
     * onErrorComplete turns any error into completion after it is logged, which is why andThen in
     * updatePolicies continues to the firewall step.
     */
    private fun applyTrigger(trigger: String, upstream: Completable): CompletableSource {
        return upstream.doOnSubscribe {
            Timber.d("started policy update for %s", trigger)
        }
            .doOnError {
                Timber.e(it, "an error occurred during policies update")
            }.onErrorComplete()
    }

    private fun firewallUpdateIfEnabled(): Completable {
        val enabled = serviceCapabilitiesRepository.getCapabilities().lorrotro.proxy.isEnabled
        return if (enabled) rxCompletable { firewallManager.observeState().await() } else Completable.complete()
    }

    /**
     * When data management is disabled, no status is observed and true is returned at once.
     */
    open fun getTetheringPolicyState(): Single<Boolean> {
        val enabled = serviceCapabilitiesRepository.getCapabilities().dataManagement.isEnabled
        return if (enabled) tetheringPolicyManager.observeStatus() else Single.just(true)
    }

    /**
     * The firewall chain is built, and its capability read, as an argument before await() runs the
     * combined chain.
     */
    open suspend fun updatePolicies(trigger: String) {
        // This call is outside the logging wrappers, so an exception here leaves updatePolicies
        // before either Rx step runs.
        mitmRepository.updatePolicy()
        getTetheringPolicyState().ignoreElement()
            .compose(createTrigger(trigger))
            .andThen(
                firewallUpdateIfEnabled()
                    .compose(createTrigger(trigger)),
            ).await()
    }
}
