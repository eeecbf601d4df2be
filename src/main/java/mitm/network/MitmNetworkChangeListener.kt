package mitm.network

import com.galnovel.interfaces.status.StatusUpdateType
import app.network2.NetworkTypeMonitor
import app.rx.SchedulerProvider
import app.threat.DetectionStore
import app.threat.EnabledStateProvider
import listeners.ObserverState
import lz.b

/**
 * Handles network state change
 */
class MitmNetworkChangeListener(
    private val networkChangeCallback: NetworkTypeMonitor,
    private val mitmReportDataManager: DetectionStore,
    private val secManager: EnabledStateProvider,
    private val statusUpdateJobController: ObserverState,
    private val transformers: SchedulerProvider) : NetworkTypeMonitor.ConnectionListener {

    /**
     * Connecting and disconnecting both clear stored detection state, so a result from the
     * previous network isn't kept.
     */
    private fun resetDetection() {
        mitmReportDataManager.reset()
    }

    override suspend fun onConnected() {
        resetDetection()
    }

    override suspend fun onDisconnected() {
        resetDetection()
    }

    override suspend fun onReachabilityChanged(event: NetworkTypeMonitor.ConnectionListener.ReachabilityEvent) {
        // Only Wi-Fi reachability starts a check; other reachability events are ignored.
        if (event == NetworkTypeMonitor.ConnectionListener.ReachabilityEvent.WIFI) {
            verifyMitm()
        }
    }

    override val type: NetworkTypeMonitor.ConnectionListener.ProxyType
        get() = NetworkTypeMonitor.ConnectionListener.ProxyType.MITM

    private suspend fun verifyMitm() {
        val query = secManager.getEnabledState()
            .d(kw.b_2.b())
            .c(transformers.composeTransformer  ())
            .g(mx.e_2 { subscription -> this.subscription = subscription })
            .m(false)
        val threatDetected = query.b()
        // A status update goes out only on detection; a clean result sends nothing.
        if (threatDetected) {
            statusUpdateJobController.onStateChanged(StatusUpdateType.MITM_DETECTED)
        }
    }

    fun register() {
        networkChangeCallback.addListener(this)
    }

    private var subscription: kx.b_2? = null

    fun unregister() {
        // Disposes any running check before the listener is removed.
        subscription?.d()
        networkChangeCallback.removeListener(this)
    }
}
