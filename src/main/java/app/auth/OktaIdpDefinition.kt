/*
 * An Okta identity provider definition, with an org URL and client ID that default to null.
 */
package app.auth

import capabilities.AuthProvider

data class OktaIdpDefinition(
    override val type: AuthProvider = AuthProvider.OKTA,
    val orgUrl: String? = null,
    val clientId: String? = null
) : IdpDefinition
