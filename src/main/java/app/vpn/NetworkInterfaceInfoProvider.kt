/*
 * Describes the device's networks as ExportData.NetworkInterface values for the diagnostic export.
 * The public methods fetch the active network or every network from ConnectivityManager and pass
 * each one to getNetworkInterface. That method reads the network's link properties and
 * capabilities and converts them to strings through the name helpers. Fixed when tables turn
 * integer capability and transport values into readable names, and unknown values are still
 * reported as text. Missing system data yields empty lists or a placeholder name instead of null.
 */
package app.vpn

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build.VERSION_CODES
import app.vpn.ExportData.NetworkInterface
import device.BuildConfigHelper
import network2.TransportTypes

class NetworkInterfaceInfoProvider(
    private val systemConnectivityManager: ConnectivityManager,
    private val buildConfigHelper: BuildConfigHelper,
) {

    /**
     * Either lookup can return null, for example if the network has disconnected; every field then
     * falls back to an empty list or "UNKNOWN", so the result is never null.
     */
    private fun getNetworkInterface(network: Network): NetworkInterface {
        val linkProperties = systemConnectivityManager.getLinkProperties(network)
        val capabilities = systemConnectivityManager.getNetworkCapabilities(network)

        return NetworkInterface(
            capabilities = capabilities?.run { getCapabilityNames(this) } ?: emptyList(),
            transportTypes = capabilities?.run { getTransportNames(this) } ?: emptyList(),
            name = linkProperties?.interfaceName ?: "UNKNOWN",
            ipAddresses = linkProperties?.linkAddresses?.map { it.toString() } ?: emptyList(),
            routes = getRouteData(linkProperties)
        )
    }

    @SuppressLint("NewApi")
    private fun getCapabilityNames(capabilities: NetworkCapabilities): List<String> {
        // On Android S and later the full capability array is available directly; the annotation
        // above silences the API-level lint check, because this branch is guarded at runtime.
        val capabilityValues = if (buildConfigHelper.isAtLeast(VERSION_CODES.S)) {
            capabilities.capabilities
        } else {
            TransportTypes.allTypes.filter { capabilities.hasCapability(it) }.toIntArray()
        }
        // Each value is turned into a name, so 12 becomes "INTERNET".
        return capabilityValues.map { getCapabilityName(it) }.toList()
    }

    private fun getRouteData(properties: LinkProperties?): List<ExportData.NetworkInterface.RouteData> {
        // Each route becomes its destination prefix as text plus its gateway address, which may be
        // null; no link properties gives an empty list.
        return properties?.routes?.map {
            ExportData.NetworkInterface.RouteData(
                destination = it.destination.toString(),
                gateway = it.gateway
            )
        } ?: emptyList()
    }

    /**
     * Keeps the entries of TransportTypes.vpnTypes that this network has, in that list's order,
     * and names each one.
     */
    private fun getTransportNames(capabilities: NetworkCapabilities): List<String> =
        TransportTypes.vpnTypes
            .filter { capabilities.hasTransport(it) }
            .map { getTransportName(it) }
            .toList()

    @Suppress("MagicNumber")
    private fun getTransportName(transport: Int): String {
        // Values without a case, such as 7, become "Unknown transport type (value: 7)", so the
        // export still records them.
        return when (transport) {
            0 -> "CELLULAR"   // TRANSPORT_CELLULAR
            1 -> "WIFI"       // TRANSPORT_WIFI
            2 -> "BLUETOOTH"  // TRANSPORT_BLUETOOTH
            3 -> "ETHERNET"   // TRANSPORT_ETHERNET
            4 -> "VPN"        // TRANSPORT_VPN
            5 -> "WIFI_AWARE" // TRANSPORT_WIFI_AWARE
            6 -> "LOWPAN"     // TRANSPORT_LOWPAN
            8 -> "USB"        // TRANSPORT_USB
            9 -> "THREAD"     // TRANSPORT_THREAD
            else -> "Unknown transport type (value: $transport)"
        }
    }

    @Suppress("MagicNumber")
    private fun getCapabilityName(capability: Int): String {
        // Values without a case fall to else, so 31 gives "Unknown capability (value: 31)".
        return when (capability) {
            0 -> "MMS"                           // NET_CAPABILITY_MMS
            1 -> "SUPL"                          // NET_CAPABILITY_SUPL
            2 -> "DUN"                           // NET_CAPABILITY_DUN
            3 -> "FOTA"                          // NET_CAPABILITY_FOTA
            4 -> "IMS"                           // NET_CAPABILITY_IMS
            5 -> "CBS"                           // NET_CAPABILITY_CBS
            6 -> "WIFI_P2P"                      // NET_CAPABILITY_WIFI_P2P
            7 -> "IA"                            // NET_CAPABILITY_IA
            8 -> "RCS"                           // NET_CAPABILITY_RCS
            9 -> "XCAP"                          // NET_CAPABILITY_XCAP
            10 -> "EIMS"                         // NET_CAPABILITY_EIMS
            11 -> "NOT_METERED"                  // NET_CAPABILITY_NOT_METERED
            12 -> "INTERNET"                     // NET_CAPABILITY_INTERNET
            13 -> "NOT_RESTRICTED"               // NET_CAPABILITY_NOT_RESTRICTED
            14 -> "TRUSTED"                      // NET_CAPABILITY_TRUSTED
            15 -> "NOT_VPN"                      // NET_CAPABILITY_NOT_VPN
            16 -> "VALIDATED"                    // NET_CAPABILITY_VALIDATED
            17 -> "CAPTIVE_PORTAL"               // NET_CAPABILITY_CAPTIVE_PORTAL
            18 -> "NOT_ROAMING"                  // NET_CAPABILITY_NOT_ROAMING
            19 -> "FOREGROUND"                   // NET_CAPABILITY_FOREGROUND
            20 -> "NOT_CONGESTED"                // NET_CAPABILITY_NOT_CONGESTED
            21 -> "NOT_SUSPENDED"                // NET_CAPABILITY_NOT_SUSPENDED
            22 -> "OEM_PAID"                     // NET_CAPABILITY_OEM_PAID
            23 -> "MCX"                          // NET_CAPABILITY_MCX
            24 -> "PARTIAL_CONNECTIVITY"         // NET_CAPABILITY_PARTIAL_CONNECTIVITY
            25 -> "TEMPORARILY_NOT_METERED"      // NET_CAPABILITY_TEMPORARILY_NOT_METERED
            26 -> "OEM_PRIVATE"                  // NET_CAPABILITY_OEM_PRIVATE
            27 -> "VEHICLE_INTERNAL"             // NET_CAPABILITY_VEHICLE_INTERNAL
            28 -> "NOT_VCN_MANAGED"              // NET_CAPABILITY_NOT_VCN_MANAGED
            29 -> "ENTERPRISE"                   // NET_CAPABILITY_ENTERPRISE
            30 -> "VSIM"                         // NET_CAPABILITY_VSIM
            32 -> "HEAD_UNIT"                    // NET_CAPABILITY_HEAD_UNIT
            33 -> "MMTEL"                        // NET_CAPABILITY_MMTEL
            34 -> "PRIORITIZE_LATENCY"           // NET_CAPABILITY_PRIORITIZE_LATENCY
            35 -> "PRIORITIZE_BANDWIDTH"         // NET_CAPABILITY_PRIORITIZE_BANDWIDTH
            else -> "Unknown capability (value: $capability)"
        }
    }

    /**
     * Returns null when the system reports no active network.
     */
    fun getActiveNetworkInterface(): NetworkInterface? {
        val activeNetwork = systemConnectivityManager.activeNetwork
        return activeNetwork?.let { getNetworkInterface(it) }
    }

    /**
     * Each network is described independently, in the order ConnectivityManager returns them.
     */
    fun getAllNetworkInterfaces(): List<NetworkInterface> {
        return systemConnectivityManager.allNetworks.mapNotNull { getNetworkInterface(it) }
    }

    companion object
}
