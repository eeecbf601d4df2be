/*
 * Persists the VPN config as one object in preferences, falling back on load to a migrator that
 * builds one from legacy storage. A migrated config is saved under the new key, so later loads
 * read it directly.
 */
package wireguard

import app.prefs.PreferencesStore
import omd.log.LogCategory
import app.logging.Logger
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import lorberio.VpnConfigMigrator

class WgConfigStore(
    private val preferencesRepository: PreferencesStore,
    private val wgConfigMigration: VpnConfigMigrator
) {

    fun load(): VpnConfig? {
        var vpnConfig = preferencesRepository.getObject(KEY_VPN_CONFIG, VpnConfig::class.java)
        if (vpnConfig == null) {
            vpnConfig = wgConfigMigration.migrate()
            vpnConfig?.let {
                save(it)
                // Legacy data is cleared only after the save succeeds, so a failed save leaves it
                // for another migration.
                wgConfigMigration.clearLegacyConfigs()
            }
        }
        return vpnConfig
    }

    fun clear() {
        preferencesRepository.remove(KEY_VPN_CONFIG)
        wgConfigMigration.clearLegacyConfigs()
    }

    fun save(vpnConfig: VpnConfig) {
        Logger.verbose(LogCategory.WG, "Saving vpn config $vpnConfig")
        preferencesRepository.putObject(KEY_VPN_CONFIG, vpnConfig)
    }

    companion object {
        private const val KEY_VPN_CONFIG = "wg_vpn_config_v2"
    }

}
