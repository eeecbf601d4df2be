/*
 * Variant of OkHttpClientFactory whose clients keep the same pinning, interceptors and TLS setup,
 * then are forced to connect directly through Proxy.NO_PROXY, ignoring any proxy set on the base
 * client.
 */
package httpclient

import app.http.HeaderInterceptor
import com.galnovel.secure.mitm.detection.manager.MitmTrustManager
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class NoProxyOkHttpClientFactory (
        baseOkHttpClient: OkHttpClient,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        essentialInterceptor: HeaderInterceptor
) : OkHttpClientFactory(baseOkHttpClient, httpLoggingInterceptor, essentialInterceptor) {

    override fun configureBuilder(trustManager: MitmTrustManager, builder: OkHttpClient.Builder) {
        super.configureBuilder(trustManager, builder)
        builder.proxy(Proxy.NO_PROXY)
    }
}
