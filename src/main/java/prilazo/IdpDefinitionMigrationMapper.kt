/*
 * Maps a legacy AuthProvider to the matching Azure, Google or Okta definition. Any other value,
 * NONE included, gets a NoIdpDefinition.
 */
package prilazo

import app.auth.AzureIdpDefinition
import app.auth.GoogleIdpDefinition
import app.auth.IdpDefinition
import app.auth.NoIdpDefinition
import app.auth.OktaIdpDefinition
import capabilities.AuthProvider

class IdpDefinitionMigrationMapper {
    fun toAuthDefinition(authType: AuthProvider) : IdpDefinition {
        return when (authType) {
            AuthProvider.AZURE -> AzureIdpDefinition()
            AuthProvider.GOOGLE -> GoogleIdpDefinition()
            AuthProvider.OKTA -> OktaIdpDefinition()
            else -> NoIdpDefinition()
        }
    }
}
