/*
 * Google sign-in details carrying an optional ID token, null by default.
 */
package app.provider

import capabilities.AuthProvider

data class GoogleAuthenticationDetails(override val type: AuthProvider = AuthProvider.GOOGLE, val idToken: String? = null) : AuthenticationDetails
