/*
 * Signs each API request with headers. X-TS carries the time from TrueTimeManager and X-Key the
 * configured API key. X-Sig carries a signature that UrlSigner computes from that time, the
 * request URL and the secret key. When TunnelController has no config, the request is never sent
 * and a locally built response is returned instead.
 */
package app.http

import api.response.ErrorResponse
import app.time.TrueTimeManager
import app.tunnel.TunnelController
import app.urlsign.UrlSigner
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class SignatureInterceptor(private val userDataStorage: TunnelController,
                           private val signatureHelper: UrlSigner,
                           private val trueTimeManager: TrueTimeManager
                               ) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val inputRequest = chain.request()
        val builder = inputRequest.newBuilder()

        val currentEpochTimeSeconds = trueTimeManager.currentTime()
        builder.addHeader(HEADER_TIMESTAMP, currentEpochTimeSeconds.toString())

        val configuration = userDataStorage.config
        var response: Response? = null
        if (configuration != null ) {
            builder.addHeader(HEADER_KEY, configuration.apiKey )

            val url = inputRequest.url.toString()
            // The URL signed is the incoming one, and this builder only adds headers, so the
            // signed URL matches the one sent.
            val signature = signatureHelper.sign(currentEpochTimeSeconds, url, configuration.secretKey)
            // A null signature leaves X-Sig out, but the request still proceeds.
            signature?.let { builder.addHeader(HEADER_SIGNATURE, it) }

            response = chain.proceed(builder.build())
        }

        // The response stays null only when config was null, which yields the synthetic reply.
        return  response ?: missingCredentialsResponse(inputRequest)
    }

    private fun missingCredentialsResponse(request: Request): Response {
        val errorResponse = missingCredentialsError()
        // The synthetic reply has status 499, message "Missing credentials" and the ErrorResponse
        // serialized with Gson as a JSON body.
        val builder = Response.Builder()
                .code(errorResponse.statusCode)
                .protocol(Protocol.HTTP_1_1)
                .request(request)
                .message(MISSING_CREDENTIALS)

        return builder.body(Gson().toJson(errorResponse)
                .toResponseBody(MEDIA_TYPE_JSON.toMediaType())).build()
    }

    private fun missingCredentialsError(): ErrorResponse {
        return ErrorResponse("", "The app cannot sign the request due to missing credentials",
                "Cannot sign request", 499)
    }

    private companion object {
        const val MISSING_CREDENTIALS = "Missing credentials"
        const val HEADER_SIGNATURE = "X-Sig"
        const val HEADER_TIMESTAMP = "X-TS"
        const val HEADER_KEY = "X-Key"
        const val MEDIA_TYPE_JSON = "application/json"
    }
}
