/*
 * Drives sign-in and authentication refresh for a view, and sends each outcome either to a
 * displayed result or to an error path. startAuth picks a view launcher for each provider, or,
 * when the provider is null, refreshes the existing authentication through the controller. The
 * attach and detach hooks and the Okta entry run the controller's signIn in the supplied coroutine
 * scope. Successful details are mapped through seltaVelMapper and shown; on the refresh path they
 * are first persisted through the controller's updateAuthenticationDetails. Caught failures go to
 * handleAuthenticationError, which turns each exception type into a view action.
 */
package com.galnovel.authentication.auth.presentation

import android.content.res.Resources
import androidx.activity.result.ActivityResult
import app.auth.controller.AuthenticationController
import app.auth3.AuthType
import capabilities.AuthProvider
import app.logging.Logger
import app.provider.AuthActivityCallbacks
import app.provider.AuthenticationDetails
import app.provider.AzureAuthenticationDetails
import app.provider.GoogleAuthenticationDetails
import app.provider.SeltaVelMapper
import app.provider.IdpAuthenticators
import app.provider.OktaAuthenticationDetails
import resources.StringResources
import auth.session.AuthRepository
import com.galnovel.authentication.idp.providers.IdpAuthenticationCancelledException
import com.galnovel.authentication.idp.providers.IdpAuthenticationCloseAppException
import com.galnovel.authentication.idp.providers.IdpAuthenticationException
import com.galnovel.authentication.idp.providers.IdpAuthenticationFailedException
import com.galnovel.authentication.idp.providers.IdpAuthenticationUnsupportedProviderException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AuthenticationPresenterImpl(
    private val view: AuthenticationView,
    private val authRepository: AuthRepository,
    private val idpAuthenticator: IdpAuthenticators,
    private val seltaVelMapper: SeltaVelMapper,
    private val resources: Resources,
    private val authenticationController: AuthenticationController,
    private val lifecycleCoroutineScope: CoroutineScope,
) : AuthenticationPresenter {

    /**
     * Turns each exception type into a view reaction. Failed and unmatched errors show their own
     * message, close-app shows a dedicated message, and unsupported providers log, call
     * clearSession and show a localized string. Cancellation calls clearSession and then finishes
     * the view.
     */
    private fun handleAuthenticationError(e: Throwable) {
        when (e) {
            is IdpAuthenticationFailedException -> {
                view.showError(e.message)
            }
            is IdpAuthenticationCloseAppException -> {
                view.showCloseAppMessage()
            }
            is IdpAuthenticationUnsupportedProviderException -> {
                Logger.errorWithThrowable(AuthType.AUTH, e, "Unsupported authentication")
                clearSession()
                view.showError(resources.getString(StringResources.unsupportedAuthentication))
            }
            is IdpAuthenticationCancelledException -> {
                clearSession()
                view.finish()
            }
            else -> {
                view.showError(e.message)
            }
        }
    }

    /**
     * Only delegates to authRepository.markUserPrompted. It runs on unsupported-provider and
     * cancellation errors and after a successful refresh.
     */
    private fun clearSession() {
        authRepository.markUserPrompted()
    }

    /**
     * Converts provider details into the view's model through seltaVelMapper before handing them
     * to the view.
     */
    private fun showSeltaVel(details: AuthenticationDetails) {
        val seltaVel = seltaVelMapper.toSeltaVel(details)
        view.showAuthentication(seltaVel)
    }

    /**
     * Turns a Google activity result into details. When updateDetails is true, the details are
     * persisted before display; when it is false, they are shown directly.
     */
    private suspend fun processGoogleSignInResult(
        updateDetails: Boolean,
        result: ActivityResult,
        authActivityCallbacks: AuthActivityCallbacks
    ) {
        val details =
            try {
                idpAuthenticator.handleActivityResult(
                    AuthProvider.GOOGLE,
                    result,
                    authActivityCallbacks
                )
            } catch (e: IdpAuthenticationException) {
                // Only IdpAuthenticationException is caught here, and the early return makes sure
                // nothing is displayed after an error.
                handleAuthenticationError(e)
                return
            }
        if (updateDetails) {
            updateAuthenticationDetails(details)
        } else {
            showSeltaVel(details)
        }
    }

    private fun startSignIn(
        details: AuthenticationDetails,
        authActivityCallbacks: AuthActivityCallbacks
    ) {
        Logger.verbose(AuthType.AUTH, "Signing in with idp ${details.type}")
        // Launching in lifecycleCoroutineScope ties the sign-in to that scope's lifetime, and this
        // method returns without waiting for the result.
        with(lifecycleCoroutineScope) {
            launch {
                try {
                    // A null result from signIn shows nothing and reports no error.
                    authenticationController
                        .signIn(
                            authenticationDetails = details,
                            authActivityCallbacks = authActivityCallbacks
                        )?.let { authenticatedDetails ->
                            showSeltaVel(authenticatedDetails)
                        }
                } catch (e: Throwable) {
                    // Rethrowing CancellationException lets scope cancellation proceed, instead of
                    // reporting it as an authentication failure.
                    if (e is CancellationException) throw e
                    Logger.errorWithThrowable(
                        AuthType.AUTH,
                        e,
                        "Authentication failed with error"
                    )
                    handleAuthenticationError(e)
                }
            }
        }
    }

    private fun updateAuthentication(authActivityCallbacks: AuthActivityCallbacks) {
        with(lifecycleCoroutineScope) {
            launch {
                try {
                    Logger.verbose(AuthType.AUTH, "Starting authentication update")
                    authenticationController
                        .authenticate(authActivityCallbacks = authActivityCallbacks)
                        ?.let { authenticationDetails ->
                            Logger.verbose(AuthType.AUTH, "Authentication completed")
                            // clearSession runs before the details are updated, so the repository
                            // is marked even if the update then fails.
                            clearSession()
                            updateAuthenticationDetails(authenticationDetails)
                        }
                } catch (e: IdpAuthenticationException) {
                    // Only IdpAuthenticationException is handled here; any other throwable from
                    // authenticate propagates out of the coroutine.
                    Logger.errorWithThrowable(
                        AuthType.AUTH,
                        e,
                        "Authentication failed with error"
                    )
                    handleAuthenticationError(e)
                }
            }
        }
    }

    /**
     * Persists the details through the controller and shows them only if that succeeds. A failure
     * goes to handleAuthenticationError, and nothing is displayed.
     */
    private suspend fun updateAuthenticationDetails(details: AuthenticationDetails) {
        try {
            authenticationController.updateAuthenticationDetails(details)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            handleAuthenticationError(e)
            return
        }
        showSeltaVel(details)
    }

    /**
     * Attaching immediately starts sign-in with default Azure details.
     */
    override fun attachView(authActivityCallbacks: AuthActivityCallbacks) {
        startSignIn(AzureAuthenticationDetails(), authActivityCallbacks)
    }

    /**
     * Detaching starts sign-in with default Google details.
     */
    override fun detachView(authActivityCallbacks: AuthActivityCallbacks) {
        startSignIn(GoogleAuthenticationDetails(), authActivityCallbacks)
    }

    override fun startOktaAuth(
        oktaOrgUrl: String,
        clientId: String,
        authActivityCallbacks: AuthActivityCallbacks
    ) {
        // Builds Okta details from the org URL and client id, then signs in with them.
        startSignIn(
            OktaAuthenticationDetails(orgUrl = oktaOrgUrl, clientId = clientId),
            authActivityCallbacks
        )
    }

    /**
     * For Google, Okta and Azure this only asks the view to launch its own sign-in flow; the
     * Google result later arrives through handleGoogleResult.
     */
    override fun startAuth(provider: AuthProvider?, authActivityCallbacks: AuthActivityCallbacks) {
        when (provider) {
            AuthProvider.GOOGLE -> {
                view.launchGoogleSignIn()
            }
            AuthProvider.OKTA -> {
                view.launchOktaSignIn()
            }
            AuthProvider.AZURE -> {
                view.launchAzureSignIn()
            }
            // No provider given: refresh the existing authentication
            null -> {
                updateAuthentication(authActivityCallbacks)
            }
            else -> {
                // Any other provider value is handled as an unsupported-provider error, which
                // logs, calls clearSession and shows the localized message.
                handleAuthenticationError(
                    IdpAuthenticationUnsupportedProviderException(
                        "Authentication for $provider is not supported"
                    )
                )
            }
        }
    }

    override fun handleGoogleResult(
        provider: AuthProvider?,
        result: ActivityResult,
        authActivityCallbacks: AuthActivityCallbacks
    ) {
        with(lifecycleCoroutineScope) {
            launch {
                // provider == null selects the refresh path. For example, a null provider passes
                // true, so the details are persisted before display, while AuthProvider.GOOGLE
                // passes false and the details are shown directly.
                processGoogleSignInResult(provider == null, result, authActivityCallbacks)
            }
        }
    }
}
