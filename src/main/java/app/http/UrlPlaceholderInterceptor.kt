/*
 * Fills the {customerId} and {guid} path segments of API URLs with values from TunnelController's
 * current state. When that state is null, the request is not sent. A synthetic 499 response with a
 * JSON ErrorResponse body is returned instead, built the same way as in SignatureInterceptor.
 */
package app.http

import api.response.ErrorResponse
import app.tunnel.TunnelController
import com.google.gson.Gson
import credentials.UserIdentifiers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class UrlPlaceholderInterceptor(private val userDataStorage: TunnelController) :
    Interceptor {

    private companion object {
        const val MISSING_CREDENTIALS = "Missing credentials"
        const val MEDIA_TYPE_JSON = "application/json"
        const val CUSTOMER_ID: String = "{customerId}"
        const val GUID_ID: String = "{guid}"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val inputRequest = chain.request()
        val state = userDataStorage.currentState
        var response: Response? = null
        if (state != null) {
            val request = replacePathPlaceholders(inputRequest, state)
            response = chain.proceed(request)
        }
        return response ?: missingCredentialsResponse(inputRequest)
    }

    private fun missingCredentialsResponse(request: Request): Response {
        val errorResponse = missingCredentialsError()
        val builder = Response.Builder()
            .code(errorResponse.statusCode)
            .protocol(Protocol.HTTP_1_1)
            .request(request)
            .message(MISSING_CREDENTIALS)

        return builder.body(
            Gson().toJson(errorResponse).toResponseBody(
                MEDIA_TYPE_JSON.toMediaType()
            )
        ).build()
    }

    private fun missingCredentialsError(): ErrorResponse {
        return ErrorResponse(
            "", "The app cannot sign the request due to missing credentials",
            "Cannot sign request", 499
        )
    }

    private fun replacePathPlaceholders(
        request: Request,
        userIdentifiers: UserIdentifiers
    ): Request {
        val builder = request.newBuilder()
        val pathSegments: List<String> = request.url.pathSegments

        // replace customer id
        val newBuilder = request.url.newBuilder()
        // indexOf finds only the first matching segment, so a repeated placeholder later in the
        // path is left as it is. A placeholder must fill a whole segment, since partial matches
        // are not replaced.
        val customerSegmentIndex = pathSegments.indexOf(CUSTOMER_ID)
        if (customerSegmentIndex >= 0) {
            // Example: /v1/{customerId}/devices/{guid} with customerId c1 and guid g9 becomes
            // /v1/c1/devices/g9; host and query are kept because only path segments are set.
            newBuilder.setPathSegment(customerSegmentIndex, userIdentifiers.customerId)
        }

        // replace guid
        val guidSegmentIndex = pathSegments.indexOf(GUID_ID)
        if (guidSegmentIndex >= 0) {
            newBuilder.setPathSegment(guidSegmentIndex, userIdentifiers.guid)
        }

        // set new url
        builder.url(newBuilder.build())
        // Headers, method and body come from newBuilder of the original request; only the URL
        // differs.
        return builder.build()
    }
}
