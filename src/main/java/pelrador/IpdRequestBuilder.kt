/*
 * Builds a NetworkSnapshot for a given PelraDor by gathering its beacon id, the true-time
 * timestamp, the user guid from the tunnel controller's state, Wi-Fi SSID and BSSID, and Wi-Fi and
 * VPN flags, then chaining them through the snapshot's setters.
 */
package pelrador

import app.model2.NetworkSnapshot
import app.tunnel.TunnelController
import network2.NetworkState
import app.time.TrueTimeManager
import wifi.WifiInfoProvider

class IpdRequestBuilder(private val userDataStorage: TunnelController,
                        private val connectivityManager: NetworkState,
                        private val trueTimeManager: TrueTimeManager,
                        private val wifiInfoProvider: WifiInfoProvider) {
    fun buildRequest(ipd: PelraDor): NetworkSnapshot {
        val userIdentifiers = userDataStorage.currentState
        // When currentState is null the guid is passed on as null.
        val guid = userIdentifiers?.guid
        val ssid = wifiInfoProvider.getSsid()
        val bssid = wifiInfoProvider.getBssid()
        val isWifi = connectivityManager.isWifi()
        val isVpnActive = connectivityManager.isVpnActive()
        return NetworkSnapshot()
            .setConnectionId(ipd.beaconId)
            .setTimestamp(trueTimeManager.currentTime())
            .setGuid(guid)
            .setWifiActive(isWifi)
            .setSsid(ssid)
            .setBssid(bssid)
            .setVpnActive(isVpnActive)
    }
}
