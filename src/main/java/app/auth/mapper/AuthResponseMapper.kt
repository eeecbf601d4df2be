/*
 * Builds AuthInfo from an AuthResponse, passing the state string and the IdP info to the two
 * injected mappers.
 */
package app.auth.mapper

import app.auth.AuthInfo
import app.auth2.AuthResponse

open class AuthResponseMapper(
    private val authStateMapper: AuthStateMapper,
    private val authIdpDefinitionMapper: IdpDefinitionMapper) {

    open fun mapAuthResponse(authResponse: AuthResponse): AuthInfo {
        val state = authStateMapper.parseState(authResponse.state())
        // A missing idpInfo makes this true.
        val authType = authResponse.idpInfo()?.isOptional() ?: true
        val authIdpDefinition = authIdpDefinitionMapper.mapIdpDefinition(authResponse.idpInfo())

        return AuthInfo(state, authType, authIdpDefinition)
    }
}
