/*
 * Registers one broadcast receiver with the given intent filter and forwards each non-VPN network
 * change it delivers to the current BypassModeListener. Registration and unregistration are
 * synchronized. Registering again only swaps the listener, and unregistering clears the listener
 * before removing the receiver.
 */
package app.vpn.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import omd.log.LogCategory
import app.logging.Logger
import intentbundle.BundleUtils

class BypassModeBroadcastListener(private val context: Context, private val intentFilter: IntentFilter) : BypassNetworkChangeRegistrar {
    /**
     * Non-null exactly while the receiver is registered, which keeps the same receiver from being
     * registered twice.
     */
    private var registeredReceiver: BroadcastReceiver? = null
    var listener: BypassModeListener? = null
        private set

    private val bypassReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger.verbose(LogCategory.WG, "on receive: " + BundleUtils.bundleToString(intent?.extras))
                // Broadcasts that lack the network info extra are dropped too, not just VPN ones.
                val networkInfo = intent?.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                // Changes of the VPN network itself are ignored
                if (networkInfo == null || networkInfo.type == ConnectivityManager.TYPE_VPN) {
                    return
                }

                listener?.onBypassChanged()
            }
        }
    }

    @Synchronized
    override fun unregisterListener() {
        Logger.verbose(LogCategory.WG, "Unregistering bypass mode listener")
        listener = null
        registeredReceiver?.let {
            // Failures from unregisterReceiver are swallowed, so the field is still reset and a
            // later register call can register again.
            runCatching { context.unregisterReceiver(it) }
            registeredReceiver = null
        }
    }

    @Synchronized
    override fun registerListener(listener: BypassModeListener) {
        Logger.verbose(LogCategory.WG, "Registering bypass mode listener")
        this.listener = listener
        if (registeredReceiver == null) {
            context.registerReceiver(bypassReceiver, intentFilter)
            registeredReceiver = bypassReceiver
        }
    }
}
