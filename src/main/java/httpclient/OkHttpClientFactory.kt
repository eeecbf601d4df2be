/*
 * Builds OkHttpClients from a shared base client. createClient copies it with newBuilder, runs
 * configureBuilder, then builds. configureBuilder sets CertificatePinner.DEFAULT, adds the header
 * and logging interceptors, and installs a TLS socket factory backed by the given trust manager.
 * Subclasses extend it after calling super.
 */
package httpclient

import app.http.HeaderInterceptor
import com.galnovel.secure.mitm.detection.manager.MitmTrustManager
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

open class OkHttpClientFactory (
        private val baseOkHttpClient: OkHttpClient,
        private val httpLoggingInterceptor: HttpLoggingInterceptor,
        private val essentialInterceptor: HeaderInterceptor
) {

    private fun createSslSocketFactory(mitmTrustManager: MitmTrustManager): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers and a null random source mean no client certificate and the default
        // SecureRandom. Only the given trust manager checks server certificates.
        sslContext.init(null, arrayOf<TrustManager>(mitmTrustManager), null)
        return sslContext.socketFactory
    }

    protected open fun configureBuilder(trustManager: MitmTrustManager, builder: OkHttpClient.Builder) {
        // The header interceptor is added first, so requests reach the logging interceptor with
        // its headers already set.
        builder.certificatePinner(CertificatePinner.DEFAULT)
                .addInterceptor(essentialInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .sslSocketFactory(createSslSocketFactory(trustManager), trustManager)
    }

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun createClient(trustManager: MitmTrustManager): OkHttpClient {
        val builder = baseOkHttpClient.newBuilder()
        configureBuilder(trustManager, builder)
        return builder.build()
    }
}
