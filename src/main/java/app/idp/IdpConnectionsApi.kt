package app.idp

import g10.f_2
import g10.t_2
import okta.OktaOrganisationResponse

interface IdpConnectionsApi 
{
    // The path is fixed; only oktaOrgDomain varies between calls.
    @f_2("/v1/idp-connections")
    suspend fun oktaOrganisationResponse(@t_2("oktaOrgDomain") oktaOrgDomain: String): OktaOrganisationResponse
}
