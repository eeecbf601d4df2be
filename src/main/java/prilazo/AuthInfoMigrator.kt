/*
 * Reads legacy auth data from encrypted preferences and turns it into the current AuthInfo.
 * migrate first tries the OldAuthInfo stored under auth_info and falls back to the AuthState under
 * authentication, which is always paired with an Azure identity provider. Each successful read
 * sends one analytics event. migrate deletes nothing; clearLegacyAuth removes both keys.
 */
package prilazo

import app.auth.AuthInfo
import app.auth.AzureIdpDefinition
import app.auth3.AuthType
import app.logging.Logger
import app.prefs.PreferencesStore as AbstractEncryptedPreferenceRepository

class AuthInfoMigrator(
    private val encryptedPreferencesRepository: AbstractEncryptedPreferenceRepository,
    private val idpDefinitionMigrationMapper: IdpDefinitionMigrationMapper,
    private val prilaZoAnalyticsLogger: MigrationAnalyticsLogger
) {
    private fun migrateAuthState() : AuthInfo? {
        val authState = encryptedPreferencesRepository.getObject(
            AUTHENTICATION,
            AuthInfo.AuthState::class.java
        )?.also { state ->
            Logger.verbose(AuthType.AUTH, "Converting auth state ($state) to auth info")
            prilaZoAnalyticsLogger.logAuthStateMigration()
        }

        return authState?.let {
            AuthInfo(authState, idpDefinition = AzureIdpDefinition())
        }
    }

    private fun migrateAuthInfo() : AuthInfo? {
        val authInfo = encryptedPreferencesRepository.getObject(
            AUTH_INFO,
            OldAuthInfo::class.java
        )?.also { info -> Logger.verbose(AuthType.AUTH, "Converting obsolete auth info ($info) into new auth info") }

        return authInfo?.let {
            // Only the provider is mapped, and the stored state carries over unchanged.
            prilaZoAnalyticsLogger.logAuthInfoMigration()
            
            AuthInfo(
                state = it.state,
                idpDefinition = idpDefinitionMigrationMapper.toAuthDefinition(it.idp)
            )
        }
    }

    fun clearLegacyAuth() {
        encryptedPreferencesRepository.remove(AUTHENTICATION)
        encryptedPreferencesRepository.remove(AUTH_INFO)
    }

    fun migrate(): AuthInfo? {
        Logger.verbose(AuthType.AUTH, "Looking for authentication information to migrate")

        // Example: if both keys hold data, only auth_info is converted and authentication is never
        // read. If neither key holds data, the result is null.
        return migrateAuthInfo() ?: migrateAuthState()
    }

    companion object {
        private const val AUTHENTICATION = "authentication"
        private const val AUTH_INFO = "auth_info"
    }
}
