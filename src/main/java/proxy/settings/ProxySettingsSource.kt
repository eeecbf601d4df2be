/*
 * Picks the proxy settings resolver for the device: the Knox one when Knox is supported, otherwise
 * the fallback.
 */
package proxy.settings

import device.DeviceChecks
import javax.inject.Provider as a_2

interface ProxySettingsSource {

    companion object {

        fun selectProxySettings(
            knoxProxySettingsProvider: a_2<KnoxProxySettings>,
            genericAndroidProxySettingsProvider: a_2<FallbackProxySettings>
        ): ProxySettingsResolver {
            // Only the chosen provider's get is called, so the other resolver is never obtained.
            return if (DeviceChecks.isKnoxSupported()) {
                knoxProxySettingsProvider.get()
            } else {
                genericAndroidProxySettingsProvider.get()
            }
        }

    }

}
