/*
 * An identity provider definition whose type defaults to the Azure provider.
 */
package app.auth

import capabilities.AuthProvider

data class AzureIdpDefinition(
    override val type: AuthProvider = AuthProvider.AZURE
) : IdpDefinition
