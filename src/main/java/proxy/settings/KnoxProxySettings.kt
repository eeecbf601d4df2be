/*
 * Reads a Wi-Fi network's proxy host and port from the Knox enterprise Wi-Fi policy profile stored
 * for that SSID.
 */
package proxy.settings

import app.wifi.model.WifiEndpoint
import com.samsung.android.knox.EnterpriseDeviceManager
import timber.log.Timber

class KnoxProxySettings(
    private val enterpriseDeviceManager: EnterpriseDeviceManager
) : ProxySettingsResolver {

    override fun getProxySettings(ssid: String?): WifiEndpoint? {
        // A null SSID or a missing profile gives null.
        return if (ssid != null) {
            try {
                val wifiProfile = enterpriseDeviceManager.wifiPolicy.getWifiProfile(ssid)

                wifiProfile?.let {
                    WifiEndpoint(it.proxyHostname, it.proxyPort)
                }
            } catch (t: Throwable) {
                // Security, missing-method and missing-class errors are logged and give null; any
                // other throwable propagates.
                if (t is SecurityException || t is NoSuchMethodError || t is NoClassDefFoundError) {
                    Timber.e(t, "Could not retrieve Wifi proxy settings for %s", ssid)
                } else {
                    throw t
                }
                null
            }
        } else {
            null
        }
    }

}
