package wifi

import android.net.wifi.WifiManager

/**
 * The Wi-Fi network that the device is connected to, as the status update reports it; null when
 * it is on none.
 */
class WifiInfoProvider(private val wifiManager: WifiManager) {

    @Suppress("DEPRECATION")
    fun getSsid(): String? = wifiManager.connectionInfo?.ssid?.takeIf { wifiManager.connectionInfo.networkId != -1 }?.let(SsidUtils::stripQuotes)

    @Suppress("DEPRECATION")
    fun getBssid(): String? = wifiManager.connectionInfo?.bssid?.takeIf { wifiManager.connectionInfo.networkId != -1 }
}
