/*
 * Probes connectivity once at start and then every periodMillis in a loop on the dispatcher, until
 * stop cancels the job. Its reachability check narrows the inherited one. A failed base check
 * gives false, and an invalid endpoint IP gives true at once. Otherwise the answer is whether
 * tunnel traffic or handshake activity was detected.
 */
package app.vpn.connectivity

import app.util3.isFalse
import connectivity.ReconnectionListener as ConnectivityListener
import app.captiveportal.CaptivePortalProbeSource
import omd.log.LogCategory
import app.logging.Logger
import app.util3.isFalse
import connectivity.gateway.NetworkConnectivityProbeAgent
import endpoint.validation.EndpointValidator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tunnel.activity.WgTunnelTrafficDetector

class PeriodicBypassModeDetector(
    private val dispatcher: CoroutineDispatcher,
    captivePortalDetector: CaptivePortalProbeSource,
    networkConnectivityProbeAgent: NetworkConnectivityProbeAgent,
    private val wgTunnelTrafficDetector: WgTunnelTrafficDetector,
    private val periodMillis: Long,
    private val endpointValidator: EndpointValidator
) : BypassModeConnectivityDetector(captivePortalDetector, networkConnectivityProbeAgent) {

    override suspend fun isNetworkReachable(): Boolean {
        val probeResult = super.isNetworkReachable()
        if (!probeResult) {
            // no point in check VPN activity
            return false
        }
        if (endpointValidator.isEndpointIpValid().not()) {
            // endpoint ip shows its invalid, we should continue as proceed with activity
            Logger.warn(
                LogCategory.WG,
                "Endpoint IP is not valid, we should proceed with restart immediately"
            )
            // Reports the network as reachable without checking tunnel traffic.
            return true
        } else {
            val isTrafficDetected =
                wgTunnelTrafficDetector.detectTrafficActivityBasedOnTrafficAndHandshakes()
            Logger.warn(
                LogCategory.WG,
                "Tunnel activity based on handshakes detected?: $isTrafficDetected"
            )
            // probeResult is always true here, so this equals isTrafficDetected.
            return probeResult && isTrafficDetected
        }
    }

    private var job: Job? = null

    override fun start(listener: ConnectivityListener) {
        super.start(listener)
        // When job is null a loop is always launched. Otherwise the decision rests on isFalse
        // applied to the job's isActive flag.
        if (job == null || isFalse(job?.isActive)) {
            job = CoroutineScope(dispatcher).launch {
                Logger.warn(LogCategory.WG, "Verifying connectivity to resume VPN")
                probeNetwork()
                while (true) {
                    Logger.warn(LogCategory.WG, "Waiting $periodMillis ms...")
                    // delay is cancellable, so stop can end the loop between probes. For example,
                    // periodMillis 30000 gives one probe about every 30 s plus the time the probe
                    // takes.
                    delay(periodMillis)
                    Logger.warn(LogCategory.WG, "Verifying connectivity to resume VPN")
                    probeNetwork()
                }
            }
        }
    }

    override fun stop() {
        super.stop()
        job?.cancel(CancellationException("Stopped by consumer"))
        // Clearing job lets a later start launch a new loop.
        job = null
    }
}
