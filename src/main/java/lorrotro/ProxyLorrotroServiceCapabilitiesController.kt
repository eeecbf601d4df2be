/*
 * Turns a proxy capability on and off. update first sets up proxy settings, then the firewall,
 * then registers the network-change and proxy-change listeners; revive only re-registers the
 * listeners. deactivate unregisters the listeners, clears profile state, resets the firewall,
 * stops jobs and wipes stored preferences. Setup failures are logged and reported to analytics
 * under labels built from capabilityName.
 */
package lorrotro

import app.activation.ScAnalytics
import capabilities.ServiceCapabilities
import connectivity.ConnectivityChecker
import app.network3.NetworkMonitor as FirewallState
import javax.inject.Provider as InstanceProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import listeners.StartStopListener as FirewallJobViewController
import listeners.ResultListener as ProxyJobViewController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext
import app.logging.Logger
import omd.log.LogCategory
import proxy3.ProxyNetworkChangeListener
import prefs.encrypted.EncryptedSharedPreferences as AppPreferences
import service.state.ServiceState
import proxy.receiver.ProxyChangeRegistrar
import proxy2.ProxyConfigurationValidator

class ProxyLorrotroServiceCapabilitiesController(
    private val profileManagerProvider: InstanceProvider<ServiceState>,
    private val connectivityChangedProvider: ConnectivityChecker,
    private val firewallManager: FirewallState,
    private val firewallJobController: FirewallJobViewController,
    private val proxyJobController: ProxyJobViewController,
    private val proxyNetworkChangeListener: InstanceProvider<ProxyNetworkChangeListener>,
    private val proxyBroadcastReceiverController: InstanceProvider<ProxyChangeRegistrar>,
    private val proxyConfigurationValidator: ProxyConfigurationValidator,
    private val scAnalytics: ScAnalytics,
    private val sharedPreferences: AppPreferences,
    private val dispatcher: CoroutineDispatcher
) : ServiceCapabilityController {

    /**
     * Also prefixes the reported labels, for example "PROXY_LORROTRO: FIREWALL".
     */
    private val lorrotroTag = "PROXY_LORROTRO"

    override val capabilityName: String
        get() = lorrotroTag

    override fun supports(newScs: ServiceCapabilities) = newScs.lorrotro.proxy.isEnabled

    /**
     * Skips proxy and firewall setup and only re-registers the listeners.
     */
    override suspend fun revive(scs: ServiceCapabilities) {
        proxyNetworkChangeListener.get().register()
        proxyBroadcastReceiverController.get().registerProxyChanged()
    }

    /**
     * Each step is awaited in turn, so the firewall is set up only after the proxy. If either step
     * throws, no listener is registered.
     */
    override suspend fun update(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        activateProxySettings()
        activateFirewallSettings()
        proxyNetworkChangeListener.get().register()
        proxyBroadcastReceiverController.get().registerProxyChanged()
    }

    /**
     * Listeners are removed before any state is cleared, and stored preferences are wiped last.
     */
    override suspend fun deactivate() {
        proxyBroadcastReceiverController.get().unregisterProxyChanged()
        proxyNetworkChangeListener.get().unregister()

        profileManagerProvider.get().clear()

        resetFirewall()

        stopJobs()

        sharedPreferences.clearAllData()
    }

    /**
     * Calls start and then stop on the same monitor, in that order.
     */
    private fun resetFirewall() {
        firewallManager.start()
        firewallManager.stop()
    }

    private fun stopJobs() {
        firewallJobController.onStart()
        proxyJobController.onRetry()
    }

    private suspend fun activateFirewallSettings() {
        withContext(dispatcher) {
            val scanProcess = "${capabilityName}: FIREWALL"

            // The retry predicate resubscribes after every error except CancellationException.
            // Both doOnError handlers therefore log and report once per failed attempt, and await
            // suspends until an attempt succeeds or a cancellation passes through.
            firewallManager.observeState()
                .doOnError {
                    Logger.errorWithThrowable(LogCategory.SC, it, "Could not configure $scanProcess")
                }
                .doOnError {
                    scAnalytics.reportConfigurationFailure(scanProcess)
                }
                .retry {
                    it !is CancellationException
                }
                .await()
        }
    }

    private suspend fun activateProxySettings() {
        withContext(dispatcher) {
            // Starts as false, so a caught exception leaves it false and validation is skipped.
            var validate = false
            try {
                Logger.verbose(LogCategory.SC, "Updating proxy settings")

                // An empty result still leads to validation
                validate = profileManagerProvider.get().observeFlag()
                    .filter { settingsChanged: Boolean -> settingsChanged }
                    .awaitSingleOrNull() ?: true
            } catch (e: RuntimeException) {
                val scanProcess = "${capabilityName}: PROXY"
                Logger.errorWithThrowable(LogCategory.SC, e, "Could not configure $scanProcess")

                scAnalytics.reportConfigurationFailure(scanProcess)

                // java.util.concurrent.CancellationException is a RuntimeException, so a
                // cancellation is logged and reported before it is rethrown.
                if (e is CancellationException) {
                    throw e
                }
            } catch (e: TimeoutException) {
                // TimeoutException is a checked exception, so the RuntimeException catch above
                // does not handle it. It is reported under its own label and then swallowed.
                val scanProcess = "${capabilityName}: PROXY_TIMEOUT"
                Logger.errorWithThrowable(LogCategory.SC, e, "Could not configure $scanProcess")

                scAnalytics.reportConfigurationFailure(scanProcess)
            }

            // A flag of true passes the filter and gives true. A flag of false is filtered out,
            // awaitSingleOrNull returns null, and the elvis turns that into true. So validation is
            // skipped only after a caught exception.
            if (validate) {
                validateProxyConfiguration()
            }
        }
    }

    private suspend fun validateProxyConfiguration() {
        // The connectivity check below does not start until this blocking wait for a valid proxy
        // port returns.
        proxyConfigurationValidator.blockingWaitUntilProxyPortIsValid()

        // ignoreElement drops the emitted value and keeps only completion or error. Because
        // doOnError comes after retry, it sees only errors that retry lets through, which are
        // CancellationExceptions.
        connectivityChangedProvider.shouldNotify()
            .ignoreElement()
            .retry {
                it !is CancellationException
            }
            .doOnError {
                Logger.verbose(LogCategory.PROXY, "Proxy validation interrupted")
            }
            .await()
    }
}
