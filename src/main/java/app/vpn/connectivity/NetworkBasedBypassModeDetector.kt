/*
 * Re-runs the inherited network probe whenever the registrar reports a bypass change, rather than
 * on a timer. start registers the lazily built listener after the base start. Each change cancels
 * any running probe job and launches a fresh one on the dispatcher. stop unregisters the listener,
 * cancels the job and clears it.
 */
package app.vpn.connectivity

import connectivity.ReconnectionListener as ConnectivityListener
import app.captiveportal.CaptivePortalProbeSource
import connectivity.gateway.NetworkConnectivityProbeAgent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkBasedBypassModeDetector(
    private val dispatcher: CoroutineDispatcher,
    captivePortalDetector: CaptivePortalProbeSource,
    networkConnectivityProbeAgent: NetworkConnectivityProbeAgent,
    private val bypassModeNetworkChangeCallback: BypassNetworkChangeRegistrar,
) : BypassModeConnectivityDetector(
    captivePortalDetector,
    networkConnectivityProbeAgent
) {

    val networkChangeListener: BypassModeListener by lazy {
        object : BypassModeListener {
            override fun onBypassChanged() {
                // Cancelling first keeps an older probe from running on alongside the newer one.
                job?.cancel(CancellationException("New probe will start"))
                job = CoroutineScope(dispatcher).launch {
                    probeNetwork()
                }
            }
        }
    }

    private var job: Job? = null

    override fun start(listener: ConnectivityListener) {
        super.start(listener)
        bypassModeNetworkChangeCallback.registerListener(networkChangeListener)
    }

    override fun stop() {
        super.stop()
        bypassModeNetworkChangeCallback.unregisterListener()
        job?.cancel(CancellationException("Stopped by consumer"))
        // Clearing job means a later change starts with nothing to cancel.
        job = null
    }
}
