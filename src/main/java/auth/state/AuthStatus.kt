/*
 * Exposes two read-only flags, one for authenticated and one for activated.
 */
package auth.state

interface AuthStatus {
    val isAuthenticated: Boolean
    val isActivated: Boolean
}
