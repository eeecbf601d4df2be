/*
 * Describes the device's current connection in two ways. getNetworkInfo gives an identity: the
 * BSSID for Wi-Fi, a placeholder holding the operator code for cellular, and unknown placeholders
 * otherwise. getActiveNetworkAddress reads the active network's link properties. It returns the
 * first non-loopback IPv4 address, or else the first IPv6 address that NetworkAddresses counts as
 * public. When neither exists, it returns a default NetworkEndpoint.
 */
package app.mitm

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.telephony.TelephonyInfo
import com.galnovel.interfaces.secure.mitm.detection.api.model.NetworkEndpoint
import com.galnovel.interfaces.secure.mitm.detection.api.model.InterfaceIdentity
import java.net.Inet4Address
import java.net.Inet6Address
import network2.NetworkState
import net.beldelix.NetworkAddresses

open class NetworkInfoProvider(
    private val connectivityManager: NetworkState,
    private val telephonyManager: TelephonyInfo,
    private val wifiManager: WifiManager,
    private val systemConnectivityManager: ConnectivityManager
) {
    private fun getCellularInfo(): InterfaceIdentity {
        // Only the operator code is available here, so it is wrapped in an unknown marker rather
        // than used as a real identifier.
        return InterfaceIdentity("<UNKNOWN ${telephonyManager.operatorCode}>", "CELLULAR")
    }

    private fun getWifiInfo(): InterfaceIdentity {
        val connectionInfo = wifiManager.connectionInfo
        return if (connectionInfo != null) {
            // A null BSSID falls back to a placeholder, so the identity's first field is never
            // null.
            val bssid = connectionInfo.bssid ?: "<UNKNOWN ID>"
            // The unquoted SSID is computed but not part of the identity
            connectionInfo.ssid?.replace("\"", "")
            InterfaceIdentity(bssid, "WIFI")
        } else {
            InterfaceIdentity("<UNKNOWN>", "WIFI")
        }
    }

    /**
     * The name label is the interface name with the family appended, e.g. interface "wlan0" gives
     * "wlan0ipv4"; a null interface name renders as "null" in the template.
     */
    open fun getActiveNetworkAddress(): NetworkEndpoint {
        systemConnectivityManager.activeNetwork?.let { network ->
            systemConnectivityManager.getLinkProperties(network)?.let { linkProperties ->
                val interfaceName = linkProperties.interfaceName
                
                for (linkAddress in linkProperties.linkAddresses) {
                    val address = linkAddress.address
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return NetworkEndpoint("${interfaceName}ipv4", address.hostAddress)
                    }
                }

                // This second pass runs only when the first found no usable IPv4 address, so IPv4
                // is always preferred.
                for (linkAddress in linkProperties.linkAddresses) {
                    val address = linkAddress.address
                    if (address is Inet6Address && NetworkAddresses.isPublicIpv6Address(address)) {
                        return NetworkEndpoint("${interfaceName}ipv6", address.hostAddress)
                    }
                }
            }
        }
        // Reached when there is no active network, no link properties, or no qualifying address.
        return NetworkEndpoint()
    }

    open fun getNetworkInfo(): InterfaceIdentity {
        return when {
            // Wi-Fi is checked first, so it wins if the state reports both Wi-Fi and cellular.
            connectivityManager.isWifi() -> getWifiInfo()
            connectivityManager.isCellular() -> getCellularInfo()
            else -> InterfaceIdentity("<UNKNOWN>", "<UNKNOWN>")
        }
    }

    companion object
}
