/*
 * Okta settings plus an optional access token; orgUrl is the only mutable property.
 */
package app.provider

import capabilities.AuthProvider

data class OktaAuthenticationDetails(
    override val type: AuthProvider = AuthProvider.OKTA,
    val accessToken: String? = null,
    val clientId: String? = null,
    var orgUrl: String? = null
) : AuthenticationDetails
