/*
 * Fetches the IdP connections for an organisation name and wraps the outcome in ApiResult. Any
 * exception becomes an Error. Only errors that ApiErrorHandler classes as API errors get a
 * message; every other category gets null.
 */
package app.okta

import api.ApiResult
import app.errors2.ApiErrorHandler
import app.idp.IdpConnectionsApi
import error.category.ErrorCategory
import okta.OktaOrganisationResponse

open class OktaOrganisationRepository(
    private val oktaOrganisationService: IdpConnectionsApi,
    private val apiErrorHandler: ApiErrorHandler,
) {
    open suspend fun fetchOrganisation(orgName: String?): ApiResult<OktaOrganisationResponse> {
        return try {
            val response = oktaOrganisationService.getIdpConnections(orgName = orgName)
            ApiResult.Success(response)
        } catch (e: Exception) {
            // Only API errors carry a message for the caller
            ApiResult.Error(
                when(apiErrorHandler.getErrorType(e)) {
                    ErrorCategory.API -> {
                        // This return leaves fetchOrganisation directly, so the outer Error
                        // wrapper is only built for non-API categories.
                        return ApiResult.Error(apiErrorHandler.toApiError(e).message, e)
                    }
                    else -> null
                },
                e
            )
        }
    }
}
