/*
 * Maps authentication details to the matching request type, passing on the Okta or Azure access
 * token or the Google ID token.
 */
package idp

import carrier.IdpRequest as AuthenticationDetailsRequest
import auth.AzureSeltaVelResult
import auth.GoogleSeltaVelResult
import auth.OktaSeltaVelResult
import app.provider.AuthenticationDetails
import app.provider.AzureAuthenticationDetails
import app.provider.GoogleAuthenticationDetails
import app.provider.NoAuthenticationDetails
import app.provider.OktaAuthenticationDetails

open class AuthenticationProviderFactory {
    open fun createProvider(authenticationDetails: AuthenticationDetails): AuthenticationDetailsRequest {
        // The when has no else, so it covers every AuthenticationDetails subtype, and
        // NoAuthenticationDetails throws IllegalArgumentException instead of returning a request.
        return when (authenticationDetails) {
            is OktaAuthenticationDetails -> OktaSeltaVelResult(accessToken = authenticationDetails.accessToken)
            is AzureAuthenticationDetails -> AzureSeltaVelResult(accessToken = authenticationDetails.accessToken)
            is GoogleAuthenticationDetails -> GoogleSeltaVelResult(idToken = authenticationDetails.idToken)
            is NoAuthenticationDetails -> throw IllegalArgumentException("Unknown idp type")
        }
    }
}
