/*
 * Fetches a WireGuard VPN config for the signed-in account from the remote connectivity service.
 * The public call checks authentication, loads the stored user identifiers, builds a settings
 * request from the guid, customer id and Base64 public key, posts it, and maps the response
 * together with the local private key into a VpnConfig. Null is returned when unauthenticated,
 * when no identifiers are stored, or when the call fails with an I/O, HTTP or timeout error.
 */
package wireguard

import app.connectivity.api.ConnectivityService
import omd.log.LogCategory
import app.logging.Logger
import app.tunnel.TunnelController
import app.wireguard.VpnConfigMapper
import app.connectivity.model.VpnSettingsRequest
import auth.state.AuthStatus
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.wireguard.crypto.Key
import com.wireguard.crypto.KeyPair
import kotlinx.coroutines.rx2.await
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeoutException
import credentials.UserIdentifiers

open class WgConfigRemoteRepository(
    private val userDataStorage: TunnelController,
    private val connectivityManagementService: ConnectivityService,
    private val configResponseMapper: VpnConfigMapper,
    private val authStateProvider: AuthStatus
) {

    open suspend fun fetchVpnConfig(keyPair: KeyPair): VpnConfig? {
        if (!authStateProvider.isAuthenticated) {
            Logger.errorWithThrowable(LogCategory.WG, IllegalStateException("User not authenticated"), "Cannot fetch VPN settings")
            return null
        }
        val userIdentifiers = userDataStorage.fetchState() ?: return null
        return fetchVpnConfigForAccount(
            account = userIdentifiers,
            keyPair = keyPair
        )
    }

    private suspend fun fetchVpnConfigForAccount(account: UserIdentifiers, keyPair: KeyPair): VpnConfig? {
        // The account guid is sent in the request's bearer-token position.
        val bearerToken = account.guid
        val cId = account.customerId
        val publicKey = keyPair.publicKey.toBase64()
        val request = VpnSettingsRequest(bearerToken, cId, publicKey)
        return try {
            val privateKey = keyPair.privateKey
            fetchVpnConfigFromApi(request, privateKey)
        } catch (e: Exception) {
            Logger.assertionWithThrowable(LogCategory.WG, e, "An error occurred during vpn config fetch")
            // Every caught exception is logged first; anything else, including
            // CancellationException, is rethrown, so coroutine cancellation still propagates.
            when (e) {
                is IOException,
                is HttpException,
                is TimeoutException -> null
                else -> {
                    throw e
                }
            }
        }
    }

    private suspend fun fetchVpnConfigFromApi(request: VpnSettingsRequest, privateKey: Key): VpnConfig {
        // The private key is never sent; it is only joined with the response inside the mapper,
        // and await() suspends until the Rx source emits or fails.
        return connectivityManagementService.postVpnSettings(request).map {
            configResponseMapper.toVpnConfig(it, privateKey)
        }.await()
    }
}
