/*
 * Holds an authentication state, whether authentication is optional, and the identity provider
 * definition it applies to.
 */
package app.auth

data class AuthInfo(
    val state: AuthState = AuthState.UNAUTHENTICATED,
    val isOptional: Boolean = true,
    val idpDefinition: IdpDefinition
) {
    enum class AuthState {
        UNAUTHENTICATED, PENDING_AUTH, AUTHENTICATED, UNKNOWN
    }
}
