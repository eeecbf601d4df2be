/*
 * Reacts to connectivity callbacks once register() adds it to the NetworkTypeMonitor. When a
 * network becomes available or is lost, it resets the DetectionStore. When reachability changes to
 * WIFI, it queries EnabledStateProvider and reports MITM_DETECTED to the ObserverState if the
 * answer is true. The latest query's Disposable is kept so that unregister() can dispose it before
 * removing the listener. It identifies itself to the monitor with ProxyType.MITM.
 */
package mitm.network

import com.galnovel.interfaces.status.StatusUpdateType
import app.network2.NetworkTypeMonitor
import app.rx.SchedulerProvider
import app.threat.DetectionStore
import app.threat.EnabledStateProvider
import listeners.ObserverState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Handles network state change
 */
class MitmNetworkChangeListener(
    private val networkChangeCallback: NetworkTypeMonitor,
    private val mitmReportDataManager: DetectionStore,
    private val secManager: EnabledStateProvider,
    private val statusUpdateJobController: ObserverState,
    private val transformers: SchedulerProvider) : NetworkTypeMonitor.ConnectionListener {

    private fun resetDetection() {
        mitmReportDataManager.reset()
    }

    override suspend fun onAvailable() {
        resetDetection()
    }

    override suspend fun onLost() {
        resetDetection()
    }

    override suspend fun onReachabilityChanged(event: NetworkTypeMonitor.ConnectionListener.ReachabilityEvent) {
        // Every other reachability event is ignored, so only a switch to WIFI triggers a check.
        if (event == NetworkTypeMonitor.ConnectionListener.ReachabilityEvent.WIFI) {
            verifyMitm()
        }
    }

    override val type: NetworkTypeMonitor.ConnectionListener.ProxyType
        get() = NetworkTypeMonitor.ConnectionListener.ProxyType.MITM

    private suspend fun verifyMitm() {
        // The query runs on the io scheduler and stores its Disposable for unregister(). Any error
        // becomes false, so a failed query never reports detection.
        val query = secManager.getEnabledState()
            .subscribeOn(Schedulers.io())
            .compose(transformers.composeTransformer  ())
            .doOnSubscribe { subscription -> this.subscription = subscription }
            .onErrorReturnItem(false)
        // blockingGet blocks the calling thread until the single value arrives.
        val threatDetected = query.blockingGet()
        if (threatDetected) {
            statusUpdateJobController.onStateChanged(StatusUpdateType.MITM_DETECTED)
        }
    }

    fun register() {
        networkChangeCallback.addListener(this)
    }

    /**
     * Holds only the most recent query's Disposable, because each verifyMitm call overwrites it.
     */
    private var subscription: Disposable? = null

    fun unregister() {
        subscription?.dispose()
        networkChangeCallback.removeListener(this)
    }
}
