/*
 * Routes sign-in, activity-result handling and sign-out to the Microsoft, Okta or Google
 * authenticator, chosen by the details subtype or the provider enum. Each authenticator is
 * obtained through get() on its Provider at each call. authenticate reports an unsupported
 * provider as a Maybe error, while handleActivityResult throws directly. signOutFromAll calls
 * get() and signOut() on all three providers as soon as it is invoked, then subscribes the results
 * one after another, Microsoft first and Google last.
 */
package app.provider

import androidx.activity.result.ActivityResult
import omd.log.LogCategory
import app.logging.Logger
import auth.google.GoogleAuthenticator
import auth.msal.MsalSignInHandler
import auth.okta.OktaSignInService
import capabilities.AuthProvider
import com.galnovel.authentication.idp.providers.IdpAuthenticationUnsupportedProviderException
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Provider

open class IdpAuthenticators(
    private val microsoftAuthenticator: Provider<MsalSignInHandler>,
    private val oktaAuthenticator: Provider<OktaSignInService>,
    private val googleAuthenticator: Provider<GoogleAuthenticator>
) {
    /**
     * Returns false for any error, so onErrorReturn turns a failed Microsoft sign-out into a value
     * that ignoreElement discards; the Okta and Google variants below work the same way.
     */
    private fun ignoreMicrosoftError(throwable: Throwable): Boolean {
        return false
    }

    private fun ignoreOktaError(throwable: Throwable): Boolean {
        return false
    }

    private fun ignoreGoogleError(throwable: Throwable): Boolean {
        return false
    }

    /**
     * Only Google extracts credentials from an activity result; for Azure or Okta this throws
     * UnsupportedOperationException at the call rather than returning an error value.
     */
    open fun handleActivityResult(authType: AuthProvider, activityResult: ActivityResult, activityCallbacks: AuthActivityCallbacks): AuthenticationDetails {
        return when (authType) {
            AuthProvider.GOOGLE -> googleAuthenticator.get().extractCredential(activityResult, activityCallbacks)
            AuthProvider.NONE, AuthProvider.UNSUPPORTED ->
                throw IdpAuthenticationUnsupportedProviderException("Provider $authType is not supported")
            AuthProvider.AZURE, AuthProvider.OKTA -> {
                throw UnsupportedOperationException("Idp $authType doesn't support handling results")
            }
        }
    }

    /**
     * The when has no else branch, so a new AuthenticationDetails subtype will not compile until
     * it is routed here.
     */
    open fun authenticate(authenticationDetails: AuthenticationDetails, authActivityCallbacks: AuthActivityCallbacks): Maybe<AuthenticationDetails> {
        return when (authenticationDetails) {
            is AzureAuthenticationDetails -> microsoftAuthenticator.get().signIn(authActivityCallbacks)
            is GoogleAuthenticationDetails -> googleAuthenticator.get().signIn(authActivityCallbacks)
            is OktaAuthenticationDetails -> oktaAuthenticator.get().signIn(authenticationDetails, authActivityCallbacks)
            is NoAuthenticationDetails -> Maybe.error<AuthenticationDetails>(
                IdpAuthenticationUnsupportedProviderException(
                    "Provider ${authenticationDetails.type} is not supported"
                )
            )
        }
    }

    /**
     * Called from doOnComplete after the Google step, so it logs once for each sign-out run that
     * completes.
     */
    private fun logSignOut() {
        Logger.verbose(LogCategory.AUTH, "Sign out from all IDPs finished")
    }

    // Each provider's sign-out error is swallowed so the remaining providers still sign out
    open fun signOutFromAll(): Completable =
        microsoftAuthenticator.get().signOut().onErrorReturn(::ignoreMicrosoftError).ignoreElement().andThen(
            oktaAuthenticator.get().signOut()
        ).onErrorReturn(::ignoreOktaError).ignoreElement().andThen(
            googleAuthenticator.get().signOut()
        ).onErrorReturn(::ignoreGoogleError).ignoreElement().doOnComplete(::logSignOut)
}
