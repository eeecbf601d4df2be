package mdm

import app.restrictions2.RestrictionsManager
import vpn.wireguard.MdmVpnSettings

/**
 * The VPN settings of the managed configuration (MDM): the apps let into the tunnel and those
 * kept out of it, each a comma-separated list of package names.
 */
class MdmSettingsRepository(private val restrictionsManager: RestrictionsManager) {

    fun getVpnSettings() = MdmVpnSettings(packages(restrictionsManager.allowedApps), packages(restrictionsManager.disallowedApps))

    /** Nothing is kept: the settings are read from the managed configuration each time. */
    fun clear() {}

    private fun packages(list: String?) = list?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
}
