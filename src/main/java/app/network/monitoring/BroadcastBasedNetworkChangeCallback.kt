/*
 * Turns connectivity broadcasts into callbacks on registered connection listeners. Adding the
 * first listener registers a receiver with the injected intent filter, and removing the last one
 * unregisters it. Each non-VPN broadcast launches a coroutine on the given dispatcher. A connected
 * mobile network reports cellular reachability at once. Any other connected type first runs the
 * captive-portal check on the provided scheduler and then reports WiFi reachability. A disconnect
 * cancels that check and reports disconnect, then reset; the probe field lets a check already in
 * progress cause later ones to be skipped.
 */
package app.network.monitoring

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.captiveportal.CaptivePortalChecker
import app.logging.LogCategory
import app.logging.Logger
import app.network2.NetworkTypeMonitor
import app.network2.NetworkTypeMonitor.ConnectionListener
import app.rx.SchedulerProvider
import intentbundle.BundleUtils
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Type for work with network changes.
 */
internal class BroadcastBasedNetworkChangeCallback(
    private val context: Context,
    private val networkConnectionProber: CaptivePortalChecker,
    private val transformersHelper: SchedulerProvider,
    private val intentFilter: IntentFilter,
    private val dispatcher: CoroutineDispatcher
) :
    NetworkTypeMonitor {

    /**
     * Non-null only while the receiver is registered; it is created by addListener and cleared by
     * removeListener.
     */
    private var receiver: ConnectivityChangedReceiver? = null
    private var probe: Disposable? = null
    /**
     * Keyed by listener type, so adding a second listener of the same type replaces the first.
     */
    private val listeners: ConcurrentHashMap<ConnectionListener.ProxyType, ConnectionListener> =
        ConcurrentHashMap()

    /** Invokes [block] on every registered listener, in listener priority order. */
    private suspend fun callNotifyCallbackOnListeners(
        block: suspend ConnectionListener.() -> Unit
    ) = ConnectionListener.ProxyType.byPriority()
        .intersect(listeners.keys)
        .forEach { listeners[it]?.block() }

    /** Cancels the network probe. */
    private fun cancelProbe() {
        // False when probe is null, which happens before any check and after doFinally clears it,
        // and also when it is already disposed.
        if (isProbeRunning()) {
            Logger.verbose(LogCategory.NETWORK, "Cancelling network probe")
            probe?.dispose()
        }
    }

    /** Is probe running now */
    private fun isProbeRunning() = probe?.isDisposed == false

    /** Notify about network changes */
    private suspend fun notifyAboutNetworkChange(activeNetworkInfo: NetworkInfo) {
        // Mobile networks are reported as reachable without running the check.
        if (activeNetworkInfo.isConnected) {
            if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                callNotifyCallbackOnListeners {
                    onReachable(ConnectionListener.ReachabilityEvent.CELLULAR)
                }
            } else {
                // Need to check connection for WiFi connection
                probeAndNotify()
            }
        } else {
            Logger.verbose(LogCategory.NETWORK, "Network disconnected")
            // The check is cancelled before listeners hear of the disconnect, and disconnect and
            // reset are delivered as two separate priority-ordered passes.
            cancelProbe()
            callNotifyCallbackOnListeners { onDisconnected() }
            callNotifyCallbackOnListeners { onNetworkReset() }
        }
    }

    /**
     * Performs the network check and then notifies listeners about WiFi reachability.
     * Skips the check if a probe is already running.
     */
    private suspend fun probeAndNotify() {
        try {
            if (isProbeRunning()) {
                Logger.verbose(LogCategory.NETWORK, "Network probe is already running, skipping")
                return
            }
            // The checked value is discarded, so only whether the check completes or fails
            // matters.
            val probeDisposable = networkConnectionProber.check()
                .subscribeOn(transformersHelper.getScheduler())
                .ignoreElement()
                .doOnSubscribe {
                    // Stored at subscription time, which await triggers, so a broadcast arriving
                    // during the check sees it running.
                    probe = it
                    Logger.verbose(LogCategory.NETWORK, "Probe network and notify")
                }
                // A probe that ended or was disposed no longer counts as running.
                .doFinally { probe = null }
            // Suspends until the check completes; an error is thrown here and skips the WiFi
            // notification.
            probeDisposable.await()
            callNotifyCallbackOnListeners { onReachable(ConnectionListener.ReachabilityEvent.WIFI) }
        } catch (error: Throwable) {
            // A failed check is only logged, and listeners are not notified.
            Logger.assertionWithThrowable(
                LogCategory.NETWORK, error, "Network probe ended with error"
            )
        }
    }

    /**
     * Synchronized together with removeListener so concurrent calls cannot register two receivers
     * or lose the reference.
     */
    @Synchronized
    override fun addListener(listener: ConnectionListener) {
        listeners[listener.type] = listener

        if (receiver == null) {
            val r = ConnectivityChangedReceiver()
            context.registerReceiver(r, intentFilter)
            receiver = r
        }
    }

    @Synchronized
    override fun removeListener(listener: ConnectionListener) {
        listeners.remove(listener.type)

        // unregisterReceiver throws if the receiver is not registered, and runCatching keeps that
        // from escaping while the field is still cleared.
        if (listeners.isEmpty()) {
            receiver?.let {
                runCatching { context.unregisterReceiver(it) }
                receiver = null
            }
        }
    }

    /** Broadcast Receiver for detect network changes. */
    inner class ConnectivityChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.verbose(
                LogCategory.NETWORK,
                "broadcast receiver: on receive: ${BundleUtils.bundleToString(intent?.extras)}"
            )

            @Suppress("DEPRECATION")
            val activeNetworkInfo =
                intent?.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)

            // VPN network changes are ignored.
            val isVpn = activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN

            // Broadcasts without network info are ignored.
            if (activeNetworkInfo != null && !isVpn) {
                // A new scope is created for each broadcast, so removing listeners does not cancel
                // work already launched.
                CoroutineScope(dispatcher).launch {
                    notifyAboutNetworkChange(activeNetworkInfo)
                }
            }
        }
    }
}
