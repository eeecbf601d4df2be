package app.http

import app.urlsign.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * API call interceptor that enriches the request with additional headers.
 */
class HeaderInterceptor(private val apiHelper: UserAgentProvider) : Interceptor {
    /**
     * Works on a copy, so the incoming request object is left unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header(HEADER_ACCEPT) == null) {
            // Accept a json response by default, unless we are getting something different
            builder.addHeader(HEADER_ACCEPT, MEDIA_TYPE_JSON)
        }
        val userAgent = apiHelper.getUserAgent()
        // addHeader appends, so a User-agent header already on the request is kept and a second
        // one is added.
        builder.addHeader(HEADER_USER_AGENT, userAgent)
        return chain.proceed(builder.build())
    }


    private companion object {
        const val HEADER_USER_AGENT = "User-agent"
        const val HEADER_ACCEPT = "Accept"
        const val MEDIA_TYPE_JSON = "application/json"
    }
}
