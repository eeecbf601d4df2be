package proxy.settings

import app.wifi.model.WifiEndpoint
import h10.a_2

/**
 * Endpoint resolver for devices without Knox, where per-network proxy lookup is not available.
 */
class FallbackProxySettings : ProxySettingsResolver {

    override fun getProxySettings(ssid: String?): WifiEndpoint {
        a_2.a("getWifiProxySettings::operation not supported")
        // Never returns null; callers get an endpoint with port -1.
        return WifiEndpoint("", -1)
    }

}
