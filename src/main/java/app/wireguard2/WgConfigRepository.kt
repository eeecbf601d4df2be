/*
 * Keeps a WireGuard VPN config in a local store and refreshes it from a remote source on the given
 * dispatcher. fetchVpnConfig reuses the stored private key when one exists, saves the fetched
 * config with the MDM allowed apps set on it, then returns whatever the store holds. loadVpnConfig
 * goes to the network only when the caller forces it and the stored config needs refetching. reset
 * clears both the config store and the MDM settings.
 */
package app.wireguard2

import app.util3.isTrue
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair
import device.BuildConfigHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mdm.MdmSettingsRepository
import wireguard.WgConfigRemoteRepository
import wireguard.WgConfigStore

open class WgConfigRepository (
    private val wgConfigLocalRepository: WgConfigStore,
    private val wgConfigRemoteRepository: WgConfigRemoteRepository,
    private val mdmVpnSettingsRepository: MdmSettingsRepository,
    private val buildConfigHelper: BuildConfigHelper,
    private val dispatcher: CoroutineDispatcher
) {
    open suspend fun fetchVpnConfig(): VpnConfig? = withContext(dispatcher) {
        val keyPair = createKeyPair()
        val config = wgConfigRemoteRepository.fetchVpnConfig(keyPair)
        config?.let {
            wgConfigLocalRepository.save(injectDnsServers(it))
        }
        // Reads back from the store, so a fetch that returns null yields the previously saved
        // config, or null if none was saved.
        return@withContext loadVpnConfig()
    }

    private fun createKeyPair(): KeyPair {
        val config = wgConfigLocalRepository.load()
        config?.privateKey?.let {
            return KeyPair(Key.fromBase64(it))
        }

        return KeyPair()
    }

    private fun injectDnsServers(config: VpnConfig): VpnConfig {
        return config.copy(
                allowedApps = mdmVpnSettingsRepository.getVpnSettings().allowedApps.toSet()
        )
    }

    /**
     * Refetch when the stored android version differs from the device SDK version or isTrue does
     * not accept isValid(); for a null config both checks see null.
     */
    private fun shouldRefetch(config: VpnConfig?): Boolean =
            config?.androidVersion != buildConfigHelper.deviceSdkVersion || !isTrue(config?.isValid())

    open suspend fun loadVpnConfig(forceRefetch: Boolean = false): VpnConfig? {
        val vpnConfig = wgConfigLocalRepository.load()

        return if (forceRefetch && shouldRefetch(vpnConfig)) {
            fetchVpnConfig()
        } else {
            vpnConfig
        }
    }

    open fun reset() {
        wgConfigLocalRepository.clear()
        mdmVpnSettingsRepository.clear()
    }
}
