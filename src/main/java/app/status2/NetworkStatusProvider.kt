/*
 * Reports VPN activity and the active network interfaces as one NetworkInfo2, reading both afresh
 * on each getNetworkStatus call; because getNetworkStatus goes through the open getInterfaces, a
 * subclass override of it also changes the reported interfaces.
 */
package app.status2

import app.network5.NetworkInterfaceProvider
import app.report.ActiveNetworkInterface
import app.report.NetworkInfo2
import app.report.Vpn
import network2.NetworkState

open class NetworkStatusProvider(
    private val connectivityManager: NetworkState,
    private val networkInfoProvider: NetworkInterfaceProvider,
) {
    open fun getNetworkStatus(): NetworkInfo2 {
        return NetworkInfo2(
            vpn = this.buildConnectivityInfo(),
            activeNetworkInterfaces = getInterfaces(),
        )
    }

    private fun buildConnectivityInfo(): Vpn {
        return Vpn(
            isActive = connectivityManager.isVpnActive(),
        )
    }

    open fun getInterfaces(): List<ActiveNetworkInterface> {
        return networkInfoProvider.networkInterfaces
    }
}
