package app.auth2

import app.auth3.AuthType
import app.logging.Logger
import app.provider.AuthActivityCallbacks
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.claims.ClaimsRequest
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalUserCancelException
import io.reactivex.Single

/**
 * Acquires MSAL access tokens and looks up the current account.
 *
 * @param msalComponents Factory for MSAL [ISingleAccountPublicClientApplication] instances
 */
class TokenRepository(
    private val msalComponents: SingleAccountClientFactory
) {
    /**
     * These scopes are requested on both the silent and the interactive path.
     */
    private val scopes = listOf("GroupMember.Read.All", "User.Read")
    /**
     * These are only passed for consent during interactive sign-in and are not requested silently.
     */
    private val otherScopes = listOf("api://mobileapp.example/User.CA.Read")

    private fun acquireTokenInternal(
        client: ISingleAccountPublicClientApplication,
        account: IAccount?,
        authActivityCallbacks: AuthActivityCallbacks
    ): Single<AcquireTokenResult> {
        // The silent branch runs on the subscribing thread. acquireTokenSilent is the blocking
        // MSAL call, so subscribe off the main thread.
        return Single.create { emitter ->
            // If signed in, acquire tokens silently. Otherwise interactive acquire token.
            if (account != null) {
                try {
                    // Only InterruptedException and MsalException are mapped to onError here.
                    val authResult = acquireTokenSilent(client, account)
                    emitter.onSuccess(
                        AcquireTokenResult(
                            accessToken = authResult.accessToken,
                            authority = authResult.account.authority,
                            client = client,
                        )
                    )
                } catch (e: InterruptedException) {
                    emitter.onError(e)
                } catch (e: MsalException) {
                    emitter.onError(e)
                }
            } else {
                // No account loaded — fall back to interactive sign-in
                startInteractiveLogin(client, authActivityCallbacks, object : AuthenticationCallback {
                    // The authority is taken from the signed-in account, not from the
                    // configuration.
                    override fun onSuccess(authenticationResult: IAuthenticationResult) {
                        emitter.onSuccess(
                            AcquireTokenResult(
                                accessToken = authenticationResult.accessToken,
                                authority = authenticationResult.account.authority,
                                client = client,
                            )
                        )
                    }

                    override fun onError(exception: MsalException) {
                        emitter.onError(exception)
                    }

                    // Cancel is reported as an error so the Single never ends without emitting.
                    override fun onCancel() {
                        emitter.onError(MsalUserCancelException())
                    }
                })
            }
        }
    }

    private fun startInteractiveLogin(
        client: ISingleAccountPublicClientApplication,
        authActivityCallbacks: AuthActivityCallbacks,
        authenticationCallback: AuthenticationCallback
    ) {
        // The claims JSON asks for deviceid as a non-essential claim. The silent path sends the
        // same string, so keep the two identical.
        val params = AcquireTokenParameters.Builder()
            .startAuthorizationFromActivity(authActivityCallbacks.activity)
            .withClaims(ClaimsRequest.getClaimsRequestFromJsonString("{\"access_token\":{\"deviceid\":{\"essential\":false}}}"))
            .withScopes(scopes)
            .withOtherScopesToAuthorize(otherScopes)
            .withCallback(authenticationCallback)
            .build()
        // This returns immediately, and the outcome arrives only through authenticationCallback.
        client.acquireToken(params)
    }

    private fun acquireTokenSilent(
        client: ISingleAccountPublicClientApplication,
        account: IAccount
    ): IAuthenticationResult {
        // Uses the account's own authority so the token comes from where the account signed in.
        val params = AcquireTokenSilentParameters.Builder()
            .forAccount(account)
            .fromAuthority(account.authority)
            .withClaims(
                ClaimsRequest.getClaimsRequestFromJsonString(
                    "{\"access_token\":{\"deviceid\":{\"essential\":false}}}"
                )
            )
            .withScopes(scopes)
            .build()

        return client.acquireTokenSilent(params)
    }

    /**
     * Data returned by [loadCurrentAccount].
     *
     * @param account The currently signed-in MSAL [IAccount], or null if no account is signed in
     * @param client The [ISingleAccountPublicClientApplication] instance
     */
    data class LoadAccountResult(
        val account: IAccount?,
        val client: ISingleAccountPublicClientApplication
    )

    /**
     * Data returned by [acquireToken].
     *
     * @param accessToken Access token from the authentication result
     * @param authority Authority of the authenticated account
     * @param client The MSAL client instance used for acquisition
     */
    data class AcquireTokenResult(
        val accessToken: String,
        val authority: String,
        val client: ISingleAccountPublicClientApplication
    )

    /**
     * Loads the current signed-in account, if any.
     */
    fun loadCurrentAccount(): Single<LoadAccountResult> {
        /**
         * Each call builds a fresh client through the factory.
         */
        return msalComponents.createSingleAccountClient()
            .map { client ->
                val account = client.currentAccount.currentAccount
                // account is null when nobody is signed in, and acquireToken then goes
                // interactive.
                LoadAccountResult(account, client)
            }
    }

    /**
     * Acquires a token silently for the current account, or interactively when no account
     * is signed in.
     */
    fun acquireToken(authActivityCallbacks: AuthActivityCallbacks): Single<AcquireTokenResult> {
        // The choice between silent and interactive is made from the account loaded at
        // subscription time.
        return loadCurrentAccount().flatMap { accountResult ->
            acquireTokenInternal(accountResult.client, accountResult.account, authActivityCallbacks)
        }
    }

    /**
     * Signs out the currently logged-in MSAL account.
     *
     * @return Single that emits the result of the sign-out, or false if there was no current account
     */
    fun signOut(): Single<Boolean> {
        return msalComponents.createSingleAccountClient()
            .map { client ->
                val currentAcc = client.currentAccount?.currentAccount

                // With no account, this emits false without calling signOut.
                if (currentAcc == null) {
                    Logger.verbose(AuthType.AUTH, "No account signed in, skipping sign out")
                    false
                } else {
                    // Emits the boolean that MSAL's synchronous signOut returns.
                    client.signOut()
                }
            }
    }

    companion object
}
