/*
 * Converts a VPN config saved in encrypted preferences under either of two older formats into the
 * current VpnConfig. migrate tries the v1 key first and falls back to v0, and each reader
 * deserializes into its own private class before copying the fields across. The single address
 * becomes a one-element set, and the peer list becomes a set. Reading never changes storage, so
 * clearLegacyConfigs is a separate call that deletes both keys.
 */
package lorberio

import app.logging.Logger
import app.prefs.PreferencesStore
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.galnovel.lorrotro.wireguard.data.model.VpnPeer
import omd.log.LogCategory
import mdm.MdmSettingsRepository
import com.google.gson.annotations.SerializedName

class VpnConfigMigrator(
    private val encryptedPreferencesRepository: PreferencesStore,
    private val mdmSettingsRepository: MdmSettingsRepository
) {

    /**
     * Oldest stored config format, with the Android version nested in [Extras]
     * and without its own list of allowed apps.
     */
    private data class VpnConfigV0(
        @SerializedName("address")
        var address: String,
        @SerializedName("dnsServer")
        var dnsServer: String,
        @SerializedName("vpnPeers")
        var vpnPeers: List<VpnPeer>,
        @SerializedName("privateKey")
        var privateKey: String,
        @SerializedName("mtu")
        var mtu: Int = 0,
        @SerializedName("extras")
        var extras: Extras? = null
    ) {
        /**
         * The Android version sits in this nested object, so a missing extras object leads
         * readV0Config to use version 0.
         */
        data class Extras(
            @SerializedName("androidVersion")
            var androidVersion: Int = 0
        )

        // The private key is left out so that it does not reach the logs.
        override fun toString(): String =
            "VpnConfigV0(address=$address, dnsServer=$dnsServer, vpnPeers=$vpnPeers, mtu=$mtu, extras=$extras)"
    }

    /**
     * Stored config format with a flat Android version and its own list of allowed apps.
     */
    private data class VpnConfigV1(
        @SerializedName("address")
        val address: String = "",
        @SerializedName("dnsServer")
        val dnsServer: String = "",
        @SerializedName("vpnPeers")
        val vpnPeers: List<VpnPeer> = emptyList(),
        @SerializedName("privateKey")
        val privateKey: String = "",
        @SerializedName("mtu")
        val mtu: Int = 0,
        @SerializedName("androidVersion")
        val androidVersion: Int = 0,
        @SerializedName("allowedApps")
        val allowedApps: List<String> = emptyList()
    ) {
        // The private key is left out so that it does not reach the logs.
        override fun toString(): String =
            "VpnConfigV1(address=$address, dnsServer=$dnsServer, vpnPeers=$vpnPeers, mtu=$mtu, " +
                "androidVersion=$androidVersion, allowedApps=$allowedApps)"
    }

    /**
     * Returns null when nothing is stored under the v0 key. Because v0 stored no allowed apps,
     * they are taken from the current MDM VPN settings.
     */
    private fun readV0Config(): VpnConfig? {
        val configV0 = encryptedPreferencesRepository.getObject(VPN_CONFIG, VpnConfigV0::class.java)
        if (configV0 != null) {
            Logger.verbose(LogCategory.WG, "Found v0 config to be migrated: $configV0")
            // Converting the list with toSet drops any peers that compare equal, so three stored
            // peers with two equal entries become two.
            return VpnConfig(
                addresses = setOf(configV0.address),
                dnsServer = configV0.dnsServer,
                vpnPeers = configV0.vpnPeers.toSet(),
                privateKey = configV0.privateKey,
                mtu = configV0.mtu,
                androidVersion = configV0.extras?.androidVersion ?: 0,
                allowedApps = mdmSettingsRepository.getVpnSettings().allowedApps.toSet()
            )
        }

        return null
    }

    /**
     * Returns null when nothing is stored under the v1 key. Otherwise every field is copied one
     * for one, and only the collections are turned into sets.
     */
    private fun readV1Config(): VpnConfig? {
        val configV1 = encryptedPreferencesRepository.getObject(VPN_CONFIG_V1, VpnConfigV1::class.java)
        return configV1?.let {
            Logger.verbose(LogCategory.WG, "Found v1 config to be migrated: $configV1")
            VpnConfig(
                addresses = setOf(configV1.address),
                dnsServer = configV1.dnsServer,
                vpnPeers = configV1.vpnPeers.toSet(),
                privateKey = configV1.privateKey,
                mtu = configV1.mtu,
                androidVersion = configV1.androidVersion,
                allowedApps = configV1.allowedApps.toSet()
            )
        }
    }

    /**
     * migrate reads these same two keys, so once they are removed it has nothing left to find. The
     * migrated config therefore has to be kept before this is called.
     */
    fun clearLegacyConfigs() {
        encryptedPreferencesRepository.remove(VPN_CONFIG)
        encryptedPreferencesRepository.remove(VPN_CONFIG_V1)
    }

    /**
     * v0 is read only when v1 yields null. A v0 entry stored beside a v1 entry is therefore
     * ignored.
     */
    fun migrate(): VpnConfig? {
        return readV1Config() ?: readV0Config()
    }

    companion object {
        /**
         * Storage keys of the two legacy formats, shared by the readers and by clearLegacyConfigs.
         */
        private const val VPN_CONFIG = "vpn_config"
        private const val VPN_CONFIG_V1 = "wg_vpn_config"
    }
}
