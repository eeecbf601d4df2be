/*
 * Azure sign-in details carrying an optional access token, null by default.
 */
package app.provider

import capabilities.AuthProvider

data class AzureAuthenticationDetails(override val type: AuthProvider = AuthProvider.AZURE, val accessToken: String? = null) : AuthenticationDetails
