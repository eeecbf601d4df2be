package app.model

import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The pinning interceptor that the network modules add to their clients: a response that came
 * over TLS is accepted only when its certificate chain matches the pins for its host.
 */
class PinningInterceptor(private val certificatePinner: CertificatePinner) : AppComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val handshake = response.handshake ?: return response
        try {
            certificatePinner.check(chain.request().url.host, handshake.peerCertificates)
        } catch (exception: Exception) {
            response.close()
            throw exception
        }
        return response
    }
}
