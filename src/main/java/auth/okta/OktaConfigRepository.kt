/*
 * Stores a client ID and org URL in a preferences store and turns them, or values the caller
 * passes in, into an OIDC configuration for the Okta SDK. saveConfig writes both keys together and
 * clearConfig removes both together. getConfig reads them back on each call, so it always reflects
 * the latest save or clear.
 */
package auth.okta

import app.auth3.AuthType.AUTH
import app.logging.Logger
import app.prefs.PreferencesStore
import com.okta.oidc.OIDCConfig

open class OktaConfigRepository(
    private val encryptedPreferencesRepository: PreferencesStore,
    private val oktaExceptionProvider: OktaExceptionProvider
) {
    /**
     * Both getters read the store on every access instead of caching, so a clearConfig takes
     * effect at once.
     */
    private val storedClientId: String?
        get() = encryptedPreferencesRepository.getString(PREF_KEY_OKTA_AUTH_CLIENT_ID)

    private val storedOrgUrl: String?
        get() = encryptedPreferencesRepository.getString(PREF_KEY_OKTA_AUTH_ORG_URL)

    open fun clearConfig() {
        encryptedPreferencesRepository.remove(PREF_KEY_OKTA_AUTH_ORG_URL)
        encryptedPreferencesRepository.remove(PREF_KEY_OKTA_AUTH_CLIENT_ID)
    }

    open fun getConfig(): OIDCConfig {
        return createConfig(storedClientId, storedOrgUrl)
    }

    open fun createConfig(clientId: String?, orgUrl: String?): OIDCConfig {
        // Blank counts as missing, so an empty string saved through orEmpty during sign-in is
        // rejected here too.
        if (clientId.isNullOrBlank() || orgUrl.isNullOrBlank()) {
            throw oktaExceptionProvider.missingConfigException()
        }

        return try {
            OIDCConfig.Builder()
                .clientId(clientId)
                .redirectUri("$REDIRECT_SCHEME://login")
                .endSessionRedirectUri("$REDIRECT_SCHEME://logout")
                .scopes("offline_access", "openid", "email", "profile", "groups")
                .discoveryUri(orgUrl)
                .create()
        } catch (e: IllegalStateException) {
            // A builder failure is logged and then raised as the same missing-config error as the
            // blank check, so callers handle one error type.
            Logger.debugWithThrowable(AUTH, e, "There was an issue with the Okta Config")
            throw oktaExceptionProvider.missingConfigException()
        }
    }

    open fun saveConfig(clientId: String, orgUrl: String) {
        // No validation happens on write; the values are checked only when createConfig later
        // reads them back.
        encryptedPreferencesRepository.putString(PREF_KEY_OKTA_AUTH_ORG_URL, orgUrl)
        encryptedPreferencesRepository.putString(PREF_KEY_OKTA_AUTH_CLIENT_ID, clientId)
    }

    companion object {
        private const val PREF_KEY_OKTA_AUTH_CLIENT_ID = "okta_auth_client_id"
        private const val PREF_KEY_OKTA_AUTH_ORG_URL = "okta_auth_org_url"
        private const val REDIRECT_SCHEME = "example-auth"
    }
}
