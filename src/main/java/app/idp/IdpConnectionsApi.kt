/*
 * Declares a suspending GET for IDP connections, sending orgName as the oktaOrgDomain query.
 */
package app.idp

import retrofit2.http.GET
import retrofit2.http.Query
import okta.OktaOrganisationResponse

interface IdpConnectionsApi 
{
    @GET("/v1/idp-connections")
    suspend fun getIdpConnections(@Query("oktaOrgDomain") orgName: String?): OktaOrganisationResponse
}
