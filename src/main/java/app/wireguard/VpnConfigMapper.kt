/*
 * Maps a VpnSettingsResponse and a WireGuard private key into a VpnConfig. Addresses, peers and
 * each peer's allowed IPs become sets, so duplicates collapse. The key is passed Base64-encoded,
 * and the SDK version comes from BuildConfigHelper.
 */
package app.wireguard

import app.connectivity.model.VpnSettingsResponse
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.galnovel.lorrotro.wireguard.data.model.VpnPeer
import com.wireguard.crypto.Key
import device.BuildConfigHelper

open class VpnConfigMapper(
    private val buildConfigHelper: BuildConfigHelper
) {

    fun toVpnConfig(
        vpnSettingsResponse: VpnSettingsResponse,
        privateKey: Key
    ) = VpnConfig(
        vpnSettingsResponse.addresses.toSet(),
        vpnSettingsResponse.dnsServer,
        vpnSettingsResponse.peers.map { VpnPeer(it.endpoint, it.allowedIps.toSet(), it.publicKey) }.toSet(),
        privateKey.toBase64(),
        vpnSettingsResponse.mtu, buildConfigHelper.deviceSdkVersion
    )

}
