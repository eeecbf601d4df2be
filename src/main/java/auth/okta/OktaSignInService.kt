/*
 * Runs Okta browser sign-in and sign-out as Rx streams, and reuses an unexpired stored session
 * token before it launches the browser. Sign-in builds a client from the caller's client ID and
 * org URL and maps each SDK outcome to an exception from OktaExceptionProvider. On success it
 * saves those values through OktaConfigRepository. Session checks, token reads and sign-out
 * rebuild a client from that saved config instead, so they depend on an earlier successful
 * sign-in. Sign-out clears the config afterwards. Analytics record the start of each sign-in and,
 * for browser sign-ins, its success, cancellation or failure.
 */
package auth.okta

import android.content.ActivityNotFoundException
import app.auth3.AuthType.AUTH
import app.auth3.AuthType.OKTA
import app.logging.Logger
import app.provider.AuthActivityCallbacks
import app.provider.AuthAnalytics
import app.provider.AuthenticationDetails
import app.provider.OktaAuthenticationDetails
import app.util3.isTrue
import com.okta.oidc.AuthenticationPayload
import com.okta.oidc.AuthorizationStatus
import com.okta.oidc.OIDCConfig
import com.okta.oidc.Okta
import com.okta.oidc.clients.web.SyncWebAuthClient
import com.okta.oidc.util.AuthorizationException
import com.galnovel.authentication.idp.providers.IdpAuthenticationCancelledException
import com.galnovel.authentication.idp.providers.IdpAuthenticationException
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Provider

open class OktaSignInService(
    private val oktaAuthBuilder: Provider<Okta.SyncWebAuthBuilder>,
    private val configRepository: OktaConfigRepository,
    private val oktaExceptionProvider: OktaExceptionProvider,
    private val oktaAuthAnalytics: AuthAnalytics,
) {

    /**
     * A fresh builder is taken from the Provider on each call, so every client is built
     * independently.
     */
    private fun createWebAuthClient(config: OIDCConfig): SyncWebAuthClient {
        return oktaAuthBuilder.get()
            .withConfig(config)
            .browserMatchAll(true)
            .create()
    }

    /**
     * Returns the stored access token only while it is unexpired. An expired token is logged and
     * gives null, and so does a missing session or token. It builds from the saved config, so it
     * throws the missing-config error when none is stored.
     */
    private fun getExistingAccessToken(): String? {
        val authClient = createDefaultWebAuthClient()
        val token = authClient.sessionClient?.tokens

        return token?.let {
            when {
                !it.isAccessTokenExpired -> it.accessToken
                else -> null.also { Logger.verbose(OKTA, "Existing token found but expired") }
            }
        }
    }

    private fun createDefaultWebAuthClient(): SyncWebAuthClient =
        createWebAuthClient(configRepository.getConfig())

    private fun createWebAuthClientFor(clientId: String?, orgUrl: String?) =
        createWebAuthClient(configRepository.createConfig(clientId, orgUrl))

    /**
     * Failures of type IdpAuthenticationException while the default client is built, such as a
     * missing saved config, count as not signed in. A null session client also counts as false
     * through isTrue.
     */
    private fun isUserAuthenticated(): Boolean {
        return try {
            isTrue(createDefaultWebAuthClient().sessionClient?.isAuthenticated)
        } catch (e: IdpAuthenticationException) {
            Logger.debugWithThrowable(AUTH, e, "Could not access user's authentication session")
            false
        }
    }

    private fun logSignOutSuccess(success: Boolean) {
        when {
            success -> Logger.verbose(AUTH, "Sign out successful")
            else -> Logger.verbose(AUTH, "Cannot perform sign out when the user is not signed in")
        }
    }

    private fun performOktaSignIn(
        client: SyncWebAuthClient,
        authenticationDetails: OktaAuthenticationDetails,
        authActivityCallbacks: AuthActivityCallbacks,
    ): OktaAuthenticationDetails {
        val payload = AuthenticationPayload.Builder().build()
        // ActivityNotFoundException is itself a RuntimeException, so its catch must stay first.
        // Otherwise browser-launch failures would be reported as generic sign-in failures.
        val result = try {
            client.signIn(authActivityCallbacks.activity, payload)
        } catch (e: ActivityNotFoundException) {
            // We only know that it failed due to underlying ActivityNotFoundException
            // so we log that here as error and then wrap in the final exception
            Logger.errorWithThrowable(OKTA, e, "Launching browser failed")
            throw oktaExceptionProvider.browserLaunchFailedException()
        } catch (e: RuntimeException) {
            // We log the SDK specific error but still throw the SignInFailed exception
            Logger.errorWithThrowable(OKTA, e, "Exception during Okta sign in")
            throw oktaExceptionProvider.signInFailedException()
        }

        return when {
            result.isSuccess -> {
                Logger.verbose(OKTA, "Okta auth success")
                // A successful result yields a token only when its status is AUTHORIZED. Any other
                // success status leaves the token null and ends in the missing-token error.
                val newToken = if (result.status == AuthorizationStatus.AUTHORIZED) {
                    client.sessionClient?.tokens?.accessToken
                } else {
                    null
                }

                if (newToken.isNullOrBlank()) {
                    Logger.verbose(OKTA, "Empty Okta auth token")
                    throw oktaExceptionProvider.missingTokenException()
                } else {
                    // The details used for this sign-in become the saved config that getConfig
                    // later rebuilds. A null field is stored as an empty string, which
                    // createConfig then rejects as missing.
                    configRepository.saveConfig(
                        clientId = authenticationDetails.clientId.orEmpty(),
                        orgUrl = authenticationDetails.orgUrl.orEmpty()
                    )

                    // The caller's details are returned with only the access token replaced.
                    authenticationDetails.copy(accessToken = newToken)
                }
            }
            result.isCancel -> {
                Logger.verbose(OKTA, "Okta auth cancelled")
                throw oktaExceptionProvider.cancelledException()
            }
            // This check comes after success and cancel, so only a result that is neither and
            // carries the SDK's no-browser error gets this dedicated message.
            result.error == AuthorizationException.GeneralErrors.NO_BROWSER_FOUND -> {
                Logger.verbose(OKTA, "No supported browser installed")
                throw oktaExceptionProvider.noCompatibleBrowserException()
            }
            else -> {
                // A null error is replaced by a generic exception so the log always has a
                // throwable; the message is empty in that case.
                Logger.errorWithThrowable(
                    OKTA,
                    result.error ?: Exception("Okta auth error"),
                    result.error?.message.orEmpty()
                )
                throw oktaExceptionProvider.signInFailedException()
            }
        }
    }

    private fun signOutSession(): Boolean {
        return when {
            isUserAuthenticated() -> {
                createDefaultWebAuthClient().sessionClient?.run {
                    // Revocation runs before clear() while the stored token can still be read.
                    // getExistingAccessToken returns null for an expired token, so only a live
                    // token is revoked.
                    getExistingAccessToken()?.let { revokeToken(it) }
                    clear()
                }

                // Once the saved config is removed, later isUserAuthenticated calls fail to build
                // a client and return false.
                configRepository.clearConfig()

                // Returns true only when a session was authenticated; otherwise nothing is revoked
                // or cleared and the result is false.
                true
            }
            else -> false
        }
    }

    open fun signIn(
        authenticationDetails: OktaAuthenticationDetails,
        authActivityCallbacks: AuthActivityCallbacks,
    ): Maybe<AuthenticationDetails> = Maybe.create<AuthenticationDetails> { emitter ->
        Logger.verbose(OKTA, "Sign in started")
        // This is tracked before the existing-token check, so a reused token records a start with
        // no success, cancel or failure event.
        oktaAuthAnalytics.trackStarted()

        when {
            isUserAuthenticated() -> {
                val token = getExistingAccessToken()
                when {
                    token != null -> {
                        Logger.verbose(OKTA, "Found existing token")
                        emitter.onSuccess(
                            authenticationDetails.copy(accessToken = token)
                        )
                        // Without this return, the browser sign-in would still run after the
                        // emitter had already succeeded.
                        return@create
                    }
                }
            }
        }

        // An authenticated session with no unexpired token falls through to a full browser sign-in
        // built from the caller's details, not the saved config.
        try {
            val result = performOktaSignIn(
                createWebAuthClientFor(authenticationDetails.clientId, authenticationDetails.orgUrl),
                authenticationDetails,
                authActivityCallbacks
            )

            oktaAuthAnalytics.trackSuccessful()

            emitter.onSuccess(result)
        } catch (e: IdpAuthenticationCancelledException) {
            // Cancellation is caught ahead of the general IdpAuthenticationException clause, so it
            // is tracked as cancelled rather than failed.
            oktaAuthAnalytics.trackCancelled()

            emitter.onError(e)
        } catch (e: IdpAuthenticationException) {
            oktaAuthAnalytics.trackFailed()

            emitter.onError(e)
        }
    }

    /**
     * Never emits an error: failures are logged and turned into false, the same value as signing
     * out with no session. doOnError sits before onErrorReturnItem so the error is still logged
     * before it is replaced.
     */
    open fun signOut(): Single<Boolean> =
        Single.fromCallable {
            signOutSession()
        }
            .doOnSuccess(::logSignOutSuccess)
            .doOnError { error -> Logger.errorWithThrowable(OKTA, error, "Sign out failed") }
            .onErrorReturnItem(false)
}
