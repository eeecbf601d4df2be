/*
 * Runs MSAL sign-in and sign-out and reports analytics along the way. signIn asks the token
 * repository for a token and wraps the access token in AzureAuthenticationDetails. On failure, it
 * turns each error into an Idp exception and tracks failed or cancelled outcomes. signOut never
 * errors: failures are logged and turned into false. mapSignInError alone decides, from the
 * exception type and error code, whether the caller sees a failure, a cancellation or a forced app
 * close.
 */
package auth.msal

import app.provider.AuthActivityCallbacks
import app.provider.AuthAnalytics
import app.provider.AuthenticationDetails
import app.provider.AzureAuthenticationDetails
import app.auth2.TokenRepository as MsalAuthenticator
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUserCancelException
import com.galnovel.authentication.idp.providers.IdpAuthenticationCancelledException
import com.galnovel.authentication.idp.providers.IdpAuthenticationFailedException
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber

open class MsalSignInHandler(
    private val msalAuthenticator: MsalAuthenticator,
    private val microsoftExceptionProvider: MsalExceptionProvider,
    private val azureAuthAnalytics: AuthAnalytics
) {
    open fun signIn(authActivityCallbacks: AuthActivityCallbacks): Maybe<AuthenticationDetails> {
        // Started is tracked as soon as signIn is called, not on subscription, so a result that is
        // never subscribed still counts as started.
        azureAuthAnalytics.trackStarted()
        // mapSignInError returns Single.error in every case, so the Maybe either succeeds with
        // details or fails, and never completes empty. An error that is neither a failed nor a
        // cancelled Idp exception passes on without analytics.
        return msalAuthenticator.acquireToken(authActivityCallbacks)
                .flatMap { createAccessTokenSingle(it.accessToken) }
                .doOnSuccess {
                    azureAuthAnalytics.trackSuccessful()
                }
                .onErrorResumeNext {
                    // Map the error for the caller, then report the failure kind
                    Single.wrap(mapSignInError(it)).doOnError { error ->
                        when (error) {
                            is IdpAuthenticationFailedException -> azureAuthAnalytics.trackFailed()
                            is IdpAuthenticationCancelledException -> azureAuthAnalytics.trackCancelled()
                        }
                    }
                }
                .toMaybe()
    }

    open fun signOut(): Single<Boolean> {
        // A false result, which is logged as not signed in, and a failed sign-out both reach the
        // caller as false.
        return msalAuthenticator.signOut()
                .doOnSuccess { logSignOutSuccess(it) }
                .doOnError { logSignOutException(it) }
                .onErrorReturnItem(false)
    }

    private fun logSignOutSuccess(success: Boolean) {
        if (success) {
            Timber.d("MSAL: Sign out successful")
        } else {
            Timber.d("MSAL: Cannot perform sign out when the user is not signed in")
        }
    }

    private fun logSignOutException(it: Throwable) {
        if (it is MsalException) {
            Timber.e(it, "MSAL: Signing out failed: %s: %s", it.errorCode, it.message)
        } else {
            Timber.e(it, "MSAL: Signing out failed")
        }
    }

    private fun createAccessTokenSingle(accessToken: String): Single<AuthenticationDetails> {
        // Emits the details when subscribed, passing the access token through unchanged.
        return Single.create { emitter ->
            emitter.onSuccess(AzureAuthenticationDetails(accessToken = accessToken))
        }
    }

    private fun mapSignInError(e: Throwable?): SingleSource<AuthenticationDetails> {
        // The when takes the first branch whose type matches, so the specific MSAL exception types
        // are tested before MsalException. A null or non-MSAL throwable falls to else.
        return when (e) {
            is MsalServiceException -> {
                Timber.e(e, "MSAL: MsalServiceException: code: %s message: %s", e.errorCode, e.message)
                // A missing broker becomes a close-app error instead of a failure. Any other
                // service code becomes a failure that carries the service message.
                if(e.errorCode == "broker_needs_to_be_installed"){
                    Timber.i("MSAL: Needs to have broker installed, closing app.")
                    Single.error(microsoftExceptionProvider.createCloseAppException())
                } else {
                    Timber.e(e, "MSAL: Other MsalService exception")
                    Single.error(microsoftExceptionProvider.createFailedException(e.message))
                }

            }
            is MsalUserCancelException -> {
                Timber.d("User cancelled activation: code: %s message: %s", e.errorCode, e.message)
                Single.error(microsoftExceptionProvider.createCancelledException())
            }
            is MsalClientException -> {
                Timber.e("MSAL: MsalClientException: code:%s message: %s", e.errorCode, e.message)
                // Error codes are compared as exact strings. For example, auth_cancelled_by_sdk
                // yields a cancellation. An unknown code with a null message yields a failure
                // whose detail is the error code itself.
                when (e.errorCode) {
                    "auth_cancelled_by_sdk" -> Single.error(microsoftExceptionProvider.createCancelledException())
                    "Device registration failed" -> Single.error(microsoftExceptionProvider.createFailedException(e.errorCode))
                    "broker_not_installed" -> {
                        Timber.w(e, "MSAL: Broker not installed")
                        Single.error(microsoftExceptionProvider.createCloseAppException())
                    }
                    else -> Single.error(microsoftExceptionProvider.createFailedException(e.message
                            ?: e.errorCode))
                }
            }
            is MsalException -> {
                Timber.e(e, "MSAL: Other Msal exception: code: %s message: %s", e.errorCode, e.message)
                Single.error(microsoftExceptionProvider.createFailedException(e.message
                        ?: ""))
            }
            else -> {
                Timber.e(e, "MSAL: Other exception")
                // e may be null here, and the failure detail is then empty.
                Single.error(microsoftExceptionProvider.createFailedException(e?.message
                        ?: ""))
            }
        }
    }

    companion object
}
