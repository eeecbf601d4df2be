/*
 * An identity provider definition whose type defaults to NONE, meaning no provider.
 */
package app.auth

import capabilities.AuthProvider

data class NoIdpDefinition(
    override val type: AuthProvider = AuthProvider.NONE
) : IdpDefinition
