/*
 * Converts the authentication section into an Authentication capability. mapProvider translates
 * the auth type one-to-one into an AuthProvider, and that provider's own isValid supplies the
 * enabled flag.
 */
package response.mapping

import capabilities.AuthProvider
import capabilities.ServiceCapabilities
import service.capabilities.ServiceCapabilitiesResponse

open class AuthMapper {
    open fun map(auth: ServiceCapabilitiesResponse.Auth?): ServiceCapabilities.Authentication {
        val authProvider = mapProvider(auth?.authType)
        return ServiceCapabilities.Authentication(
            authProvider.isValid,
            authProvider
        )
    }

    open fun mapProvider(authType: ServiceCapabilitiesResponse.Auth.AuthType?): AuthProvider {
        return when (authType) {
            // A missing auth section or type maps to UNSUPPORTED, which is separate from an
            // explicit NONE.
            null -> AuthProvider.UNSUPPORTED
            ServiceCapabilitiesResponse.Auth.AuthType.GOOGLE -> AuthProvider.GOOGLE
            ServiceCapabilitiesResponse.Auth.AuthType.AZURE -> AuthProvider.AZURE
            ServiceCapabilitiesResponse.Auth.AuthType.OKTA -> AuthProvider.OKTA
            ServiceCapabilitiesResponse.Auth.AuthType.NONE -> AuthProvider.NONE
        }
    }
}
