/*
 * Reads the stored ProxyProfile object on every access and exposes its toString text.
 */
package proxy

import app.prefs.PreferencesStore
import vpn.profile.ProxyProfile

class ProxyProfileProvider(
    private val encryptedPreferences: PreferencesStore
): ProxyProfileSource {

    override val proxyProfile: String
        get() = encryptedPreferences.getObject("proxyProfile", ProxyProfile::class.java).toString()
}
