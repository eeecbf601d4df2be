package app.connectivity.model

import com.google.gson.annotations.SerializedName

/**
 * The WireGuard settings that the backend gives a device: its tunnel addresses, DNS server, MTU
 * and the peers to connect to.
 */
data class VpnSettingsResponse(
    @SerializedName("addresses") val addresses: List<String>,
    @SerializedName("dnsServer") val dnsServer: String,
    @SerializedName("peers") val peers: List<Peer>,
    @SerializedName("mtu") val mtu: Int
) {
    data class Peer(
        @SerializedName("endpoint") val endpoint: String,
        @SerializedName("allowedIps") val allowedIps: List<String>,
        @SerializedName("publicKey") val publicKey: String
    )
}
