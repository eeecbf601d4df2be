/*
 * An identity provider definition whose type defaults to the Google provider.
 */
package app.auth

import capabilities.AuthProvider

data class GoogleIdpDefinition(
    override val type: AuthProvider = AuthProvider.GOOGLE
) : IdpDefinition
