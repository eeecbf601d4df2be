/*
 * Fetches a secure policy for the current tunnel credentials and stores it in encrypted
 * preferences under a single key. updatePolicy writes that key, clearPolicy removes it, and the
 * policy getter reads it back as a ThreatConfig.
 */
package mitm

import prefs.encrypted.EncryptedSharedPreferences
import kotlinx.coroutines.runBlocking
import omd.log.LogCategory
import app.logging.Logger
import app.policy2.ThreatConfig
import app.di.network.SecurityPolicyService
import auth2.AuthRepository
import retrofit2.HttpException
import app.tunnel.TunnelController
import java.io.IOException

class MitmRepositoryImpl(
    private val securePolicyService: SecurityPolicyService,
    private val encryptedSharedPreferences: EncryptedSharedPreferences,
    private val userDataStorage: TunnelController
) : AuthRepository {

    companion object {
        private const val KEY_SECURE_POLICY = "securePolicy"
    }

    // Without stored credentials there is nothing to fetch, which counts as success.
    override suspend fun updatePolicy(): Boolean = try {
        userDataStorage.currentState?.let { authState ->
            val securePolicy = securePolicyService.fetchPolicy(
                customerId = authState.customerId,
                deviceId = authState.guid
            )
            encryptedSharedPreferences.save(KEY_SECURE_POLICY, securePolicy)
            true
        } ?: true
    } catch (ex: Exception) {
        // Only network and HTTP failures turn into false. Any other exception, including coroutine
        // cancellation, propagates to the caller.
        if (ex is IOException || ex is HttpException) {
            Logger.errorWithThrowable(LogCategory.MITM, ex, "Failed to update secure policy")
            false
        } else {
            throw ex
        }
    }

    override suspend fun clearPolicy() {
        encryptedSharedPreferences.remove(KEY_SECURE_POLICY)
    }

    /**
     * runBlocking blocks the reading thread until the stored value is loaded. The getter yields
     * whatever load returns for a missing or cleared key.
     */
    override val policy: ThreatConfig? get() = runBlocking {
        encryptedSharedPreferences.load(KEY_SECURE_POLICY, ThreatConfig::class.java)
    }
}
