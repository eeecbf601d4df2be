package mdm

import app.restrictions2.RestrictionsManager
import app.restrictions2.RestrictionsManager.RestrictionKey
import app.time.TrueTimeManager
import app.urlsign.UrlSigner
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs the JIT and one-touch enrollment requests with the keys that the MDM put in the managed
 * configuration (apiKey, secretKey), as the device's own keys sign its requests once it is
 * enrolled: X-TS, X-Key and X-Sig. Without the keys the request goes out unsigned.
 */
class MdmSigningInterceptor(
    private val restrictionsManager: RestrictionsManager,
    private val signatureHelper: UrlSigner,
    private val trueTimeManager: TrueTimeManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val apiKey = restrictionsManager.getRestriction(RestrictionKey.API_KEY)
        val secretKey = restrictionsManager.getRestriction(RestrictionKey.SECRET_KEY)
        if (apiKey.isNullOrEmpty() || secretKey.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        val timestamp = trueTimeManager.currentTime()
        val builder = request.newBuilder()
            .addHeader("X-TS", timestamp.toString())
            .addHeader("X-Key", apiKey)
        signatureHelper.sign(timestamp, request.url.toString(), secretKey)?.let { builder.addHeader("X-Sig", it) }
        return chain.proceed(builder.build())
    }
}
