/*
 * Picks the IdpDefinition subtype from the IdP info's type string, parsed by AuthTypeMapper; only
 * Okta carries fields, which are copied from the info.
 */
package app.auth.mapper

import app.auth.AzureIdpDefinition
import app.auth.GoogleIdpDefinition
import app.auth.IdpDefinition
import app.auth.NoIdpDefinition
import app.auth.OktaIdpDefinition
import app.auth2.AuthResponse.AuthResponseIdpInfo
import app.auth3.AuthType
import app.logging.Logger
import capabilities.AuthProvider

class IdpDefinitionMapper(private val authTypeMapper: AuthTypeMapper) {

    fun mapIdpDefinition(idpInfo: AuthResponseIdpInfo?): IdpDefinition {
        // A null idpInfo passes a null type, which parses to NONE and falls through to else.
        return when (authTypeMapper.parseAuthType(idpInfo?.type())) {
            AuthProvider.OKTA -> {
                val url = idpInfo?.orgUrl()
                val clientId = idpInfo?.clientId()
                OktaIdpDefinition(orgUrl = url, clientId = clientId)
            }
            AuthProvider.AZURE -> AzureIdpDefinition()
            AuthProvider.GOOGLE -> GoogleIdpDefinition()
            else -> {
                // NONE, UNSUPPORTED and every other provider log an error with a synthetic
                // exception and get NoIdpDefinition.
                Logger.errorWithThrowable(AuthType.AUTH, NullPointerException("idpDefinition is null"), "Idp definition is missing")
                NoIdpDefinition()
            }
        }
    }
}
