/*
 * Converts sign-in details into a SeltaVel, passing the token field each provider uses (ID token
 * for Google, access token for Azure and Okta) plus the provider type.
 */
package app.provider

import com.galnovel.interfaces.auth.data.SeltaVel

class SeltaVelMapper {
    /**
     * Only Okta also passes clientId and orgUrl; NoAuthenticationDetails passes only its type, and
     * any new subtype needs a branch here.
     */
    fun toSeltaVel(authenticationDetails: AuthenticationDetails): SeltaVel =
        when (authenticationDetails) {
            is GoogleAuthenticationDetails -> SeltaVel(authenticationDetails.idToken, authenticationDetails.type)
            is AzureAuthenticationDetails -> SeltaVel(authenticationDetails.accessToken, authenticationDetails.type)
            is OktaAuthenticationDetails -> SeltaVel(authenticationDetails.accessToken, authenticationDetails.type, authenticationDetails.clientId, authenticationDetails.orgUrl)
            is NoAuthenticationDetails -> SeltaVel(authenticationDetails.type)
        }
}
