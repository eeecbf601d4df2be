package app.exemption

import auth.state.AuthStatus

/**
 * The authentication precondition is met once the device has signed in with its identity
 * provider.
 */
class AuthenticationVerifier(private val authStatus: AuthStatus) : ExemptionChecker {
    override suspend fun isExempt(): Boolean = authStatus.isAuthenticated
}
