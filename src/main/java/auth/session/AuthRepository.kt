/*
 * Answers auth-state questions from an in-memory holder backed by encrypted preferences, and
 * refreshes that state from the remote enrollment service. Every state read goes through
 * loadAuthInfo. On first use it fills the holder from the stored object, else from the legacy
 * migrator, else with a default carrying NoIdpDefinition. updateAuth and markAuthenticated write
 * through storeAuthInfo, which updates the holder and the stored copy together only when the value
 * changed. checkAuthentication queries the service without storing anything, and the user-prompted
 * flag is a separate stored boolean.
 */
package auth.session

import app.auth.AuthInfo
import app.auth.AuthInfo.AuthState
import app.auth.IdpDefinition
import app.auth.mapper.AuthResponseMapper
import app.seltavel.SeltaVelApi
import app.logging.Logger
import omd.log.LogCategory.AUTH
import app.prefs.PreferencesStore
import carrier.IdpRequest as AuthenticationDetailsRequest
import auth.state.AsyncAuthCheck
import auth.state.AuthPromptStatus
import auth.state.AuthStatus
import prilazo.AuthInfoMigrator
import io.reactivex.Completable
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class AuthRepository(
    private val authEnrollmentService: SeltaVelApi,
    private val mapper: AuthResponseMapper,
    private val encryptedPreferencesRepository: PreferencesStore,
    private val authHolder: AuthHolder,
    private val authInfoMigration: AuthInfoMigrator,
    private val dispatcher: CoroutineDispatcher
) : AuthStatus, AsyncAuthCheck, AuthPromptStatus {

    open val credentials: IdpDefinition get() = loadAuthInfo().idpDefinition

    override val isActivated: Boolean get() = loadAuthInfo().state == AuthState.PENDING_AUTH

    override val isAuthenticated get() = loadAuthInfo().state == AuthState.AUTHENTICATED

    override val isUserPrompted: Boolean
        get() = encryptedPreferencesRepository.getBoolean(KEY_USER_PROMPTED, false)

    /**
     * Runs on the injected dispatcher and stores nothing. HTTP, IO and IllegalArgumentException
     * failures yield null, so callers can tell "unknown" apart from false. Any other exception
     * propagates.
     */
    override suspend fun checkAuthentication(): Boolean? = withContext(dispatcher) {
        try {
            val response = authEnrollmentService.getSeltaVel()
            mapper.mapAuthResponse(response).state == AuthState.AUTHENTICATED
        } catch (e: Exception) {
            if (e is HttpException || e is IOException || e is IllegalArgumentException) {
                null
            } else throw e
        }
    }

    open fun clearUserPrompted() {
        encryptedPreferencesRepository.remove(KEY_USER_PROMPTED)
    }

    open fun enrollWithIdp(seltaVelResult: AuthenticationDetailsRequest): Completable =
        authEnrollmentService.updateSeltaVel(seltaVelResult)

    open fun markAuthenticated() {
        updateAuthState(AuthState.AUTHENTICATED)
    }

    open fun markUserPrompted() {
        encryptedPreferencesRepository.putBoolean(KEY_USER_PROMPTED, true)
    }

    /**
     * Fetches, maps and persists the remote auth state. On HTTP, IO or IllegalArgumentException it
     * logs and returns the cached info instead, so callers always get an AuthInfo for those
     * failures. Other throwables, including errors, are rethrown.
     */
    open suspend fun updateAuth(): AuthInfo = withContext(dispatcher) {

        try {
            Logger.verbose(AUTH, " Updating auth...")
            val response = authEnrollmentService.getSeltaVel()
            val updatedData = mapper.mapAuthResponse(response)
            storeAuthInfo(updatedData)
            Logger.verbose(AUTH, " ... update finished.")
            updatedData
        } catch (e: Throwable) {
            if (e is IOException || e is IllegalArgumentException || e is HttpException) {
                Logger.errorWithThrowable(AUTH, e, "Endpoint error.")
                loadAuthInfo()
            } else throw e
        }
    }

    private fun loadAuthInfo(): AuthInfo {

        // The holder is filled only once per instance. Later calls return it directly and never
        // re-read preferences.
        when (authHolder.hasAuthInfo()) {
            false -> {
                when (val migratedAuthInfo = migrateLegacyAuthInfo()) {
                    null -> authHolder.resetAuthInfo()
                    else -> authHolder.currentAuthInfo = migratedAuthInfo
                }
            }
            else -> Unit
        }
        return authHolder.currentAuthInfo
    }

    /**
     * Migration runs only when no object is stored under KEY_AUTH_INFO. A successful result is
     * persisted before the legacy data is cleared, so the next call finds the stored copy. A null
     * result leaves everything untouched.
     */
    private fun migrateLegacyAuthInfo(): AuthInfo? {
        var possibleMigratedAuthInfo =
            encryptedPreferencesRepository.getObject(KEY_AUTH_INFO, AuthInfo::class.java)

        if (possibleMigratedAuthInfo == null) {
            Logger.verbose(AUTH, "Migrating authentication info")
            possibleMigratedAuthInfo = authInfoMigration.migrate()
            when (possibleMigratedAuthInfo) {
                null -> Unit
                else -> {
                    encryptedPreferencesRepository.putObject(KEY_AUTH_INFO, possibleMigratedAuthInfo)
                    authInfoMigration.clearLegacyAuth()
                }
            }
        }
        return possibleMigratedAuthInfo
    }

    private fun storeAuthInfo(updatedAuth: AuthInfo) {

        // Equality comparison skips the log and the preferences write when nothing changed. For
        // example, markAuthenticated on already AUTHENTICATED info returns here. The call also
        // ensures the holder is filled.
        if (loadAuthInfo() == updatedAuth) return

        Logger.verbose(AUTH, "Auth changed. New state: $updatedAuth")
        authHolder.currentAuthInfo = updatedAuth
        encryptedPreferencesRepository.putObject(KEY_AUTH_INFO, updatedAuth)
    }

    private fun updateAuthState(newState: AuthState) {

        // Reads through loadAuthInfo, so the holder is filled with stored or migrated info
        // before it is copied.
        val newData = loadAuthInfo().copy(state = newState)
        storeAuthInfo(newData)
    }

    companion object {

        private const val KEY_AUTH_INFO = "auth_info_v2"
        private const val KEY_USER_PROMPTED = "pref_auth_user_prompted"
    }
}
