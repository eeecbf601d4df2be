/*
 * Looks up a Wi-Fi network's proxy endpoint by SSID; both the SSID and the result may be null.
 */
package proxy.settings

import app.wifi.model.WifiEndpoint

interface ProxySettingsResolver {

    fun getProxySettings(ssid: String?): WifiEndpoint?

}
