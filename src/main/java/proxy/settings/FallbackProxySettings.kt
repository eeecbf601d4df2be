/*
 * Returns the same endpoint, host "" and port -1, for any SSID including null, and never returns
 * null.
 */
package proxy.settings

import app.wifi.model.WifiEndpoint
import timber.log.Timber

class FallbackProxySettings : ProxySettingsResolver {

    override fun getProxySettings(ssid: String?): WifiEndpoint {
        Timber.d("getWifiProxySettings::operation not supported")
        return WifiEndpoint("", -1)
    }

}
