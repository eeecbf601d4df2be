/*
 * Turns a configured identity-provider definition into empty sign-in details for that provider;
 * only the Okta details take settings from the definition.
 */
package app.provider

import app.auth.AzureIdpDefinition
import app.auth.GoogleIdpDefinition
import app.auth.IdpDefinition
import app.auth.OktaIdpDefinition

class AuthenticationDetailsFactory {
    fun create(idpDefinition: IdpDefinition): AuthenticationDetails {
        // Any definition outside the three known subtypes becomes NoAuthenticationDetails, which
        // authenticate later rejects as unsupported.
        return when (idpDefinition) {
            is AzureIdpDefinition -> AzureAuthenticationDetails()
            is GoogleIdpDefinition -> GoogleAuthenticationDetails()
            is OktaIdpDefinition -> OktaAuthenticationDetails(clientId = idpDefinition.clientId, orgUrl = idpDefinition.orgUrl)
            else -> NoAuthenticationDetails()
        }
    }
}
