/*
 * Sealed supertype of per-provider sign-in data, each reporting its provider type.
 */
package app.provider

import capabilities.AuthProvider

sealed interface AuthenticationDetails {
    val type: AuthProvider
}
