/*
 * Gson model grouping VPN state with the list of active network interfaces.
 */
package app.report

import com.google.gson.annotations.SerializedName

data class NetworkInfo2(
    @SerializedName("vpn")
    val vpn: Vpn,
    @SerializedName("activeNetworkInterfaces")
    val activeNetworkInterfaces: List<ActiveNetworkInterface>
)
