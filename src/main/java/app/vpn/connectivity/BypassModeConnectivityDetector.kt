/*
 * Base for bypass-mode detectors: start stores the reconnection listener and starts the probe
 * agent, and stop clears the listener and stops probing. Subclasses call probeNetwork to decide
 * when routing can resume. A network counts as reachable only when no captive portal is detected
 * and the probe agent then reports success.
 */
package app.vpn.connectivity

import app.captiveportal.CaptivePortalProbeSource
import omd.log.LogCategory
import app.logging.Logger
import connectivity.ReconnectionListener as BypassDetectorListener
import kotlinx.coroutines.rx3.awaitFirst
import connectivity.gateway.NetworkConnectivityProbeAgent
import kotlinx.coroutines.yield

open class BypassModeConnectivityDetector(private val captivePortalDetector: CaptivePortalProbeSource, private val networkConnectivityProbeAgent: NetworkConnectivityProbeAgent) {
    private var listener: BypassDetectorListener? = null

    protected open suspend fun isNetworkReachable(): Boolean {
        // The yields let a cancelled coroutine stop before each probe.
        yield()
        // A detected captive portal means the network is not usable yet
        if (captivePortalDetector.probeResult().awaitFirst()) {
            return false
        }

        Logger.warn(LogCategory.WG, "Captive portal not detected, checking connectivity")
        yield()
        return networkConnectivityProbeAgent.probeNetwork()
    }

    protected suspend fun probeNetwork() {
        Logger.verbose(LogCategory.WG, "== Probing network ==")

        if (isNetworkReachable()) {
            Logger.verbose(LogCategory.WG, "It's time to resume routing")
            // Nothing is called when the network is unreachable, or when stop has already cleared
            // the listener.
            listener?.onReconnectionReady()
        }

        Logger.verbose(LogCategory.WG, "== Network probe finished ==")
    }

    open fun start(listener: BypassDetectorListener) {
        this.listener = listener
        networkConnectivityProbeAgent.startProbing()
        Logger.verbose(LogCategory.WG, "Starting bypass mode connectivity detector (${javaClass.name})")
    }

    open fun stop() {
        listener = null
        networkConnectivityProbeAgent.stopProbing()
    }
}
