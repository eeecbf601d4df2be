/*
 * Runs identity-provider sign-in and enrollment on the injected dispatcher, awaiting the Rx
 * results from the authenticator and repository as coroutine calls. authenticate builds the
 * details from the repository's stored credentials and rejects an invalid provider type before
 * delegating. signIn takes caller-supplied details and delegates directly.
 * updateAuthenticationDetails turns the details into a provider request and enrolls it with the
 * repository before marking the session authenticated.
 */
package app.auth.controller

import app.auth3.AuthType
import app.logging.Logger
import app.provider.AuthActivityCallbacks
import app.provider.AuthenticationDetails
import app.provider.AuthenticationDetailsFactory
import app.provider.IdpAuthenticators
import auth.session.AuthRepository
import com.galnovel.authentication.idp.providers.IdpAuthenticationUnsupportedProviderException
import idp.AuthenticationProviderFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext

class AuthenticationController(
    private val authRepository: AuthRepository,
    private val idpAuthenticator: IdpAuthenticators,
    private val seltaVelRequestMapper: AuthenticationProviderFactory,
    private val authenticationDetailsMapper: AuthenticationDetailsFactory,
    private val dispatcher: CoroutineDispatcher
) {


    /**
     * Authenticate using the IdP provider resolved from the stored credentials
     */
    suspend fun authenticate(authActivityCallbacks: AuthActivityCallbacks): AuthenticationDetails? {
        return withContext(dispatcher) {
            Logger.verbose(AuthType.AUTH,"Looking for IdP provider...")
            val authenticationDetails = authenticationDetailsMapper.create(authRepository.credentials)
            // The check runs before any provider call, so an invalid type throws to the caller of
            // authenticate and nothing is sent to the IdP.
            if (!authenticationDetails.type.isValid) {
                throw IdpAuthenticationUnsupportedProviderException("Provider ${authenticationDetails.type} is not supported")
            }
            // Suspends until the Rx source finishes and returns null if it completes without
            // emitting details; an error from the source is rethrown here.
            idpAuthenticator.authenticate(authenticationDetails, authActivityCallbacks).awaitSingleOrNull()
        }
    }

    /**
     * Authenticate using the provider
     */
    suspend fun signIn(
            authenticationDetails: AuthenticationDetails,
            authActivityCallbacks: AuthActivityCallbacks
    ): AuthenticationDetails? {
        return withContext(dispatcher) {
            Logger.verbose(AuthType.AUTH,"Signing in using $authenticationDetails")
            // Unlike authenticate, this path skips both the credential lookup and the
            // provider-type check.
            idpAuthenticator.authenticate(authenticationDetails, authActivityCallbacks).awaitSingleOrNull()
        }
    }


    suspend fun updateAuthenticationDetails(authenticationDetails: AuthenticationDetails) {
        return withContext(dispatcher) {
            val authRequest = seltaVelRequestMapper.createProvider(authenticationDetails)
            // markAuthenticated runs only once enrollment completes; if enrollment fails, the
            // awaited error is thrown and the session is not marked.
            authRepository.enrollWithIdp(authRequest).await()
            authRepository.markAuthenticated()
        }
    }

}
