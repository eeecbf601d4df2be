package app.auth

import capabilities.AuthProvider

/**
 * The identity provider that a device signs in with, and what signing in with it needs.
 */
interface IdpDefinition {
    val type: AuthProvider
}
