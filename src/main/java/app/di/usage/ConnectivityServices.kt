/*
 * Builds Retrofit probes that send HEAD requests to fixed IP hosts over plain HTTP or HTTPS, all
 * using a client the caller supplies. Each factory passes its own host to buildRetrofit.
 * buildRetrofit lets a non-empty system property replace that host, so when the property is set
 * every probe targets the same server. withLogging returns a copy of a client with a logging
 * interceptor added, ready to pass to these factories.
 */
package app.di.usage

import app.endpoint.EndpointFormatter
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

interface ConnectivityServices {

    companion object ConnectivityServicesFactory  {
        /**
         * An empty property value counts as unset and falls back to baseUrl. Retrofit rejects a
         * malformed base URL here with an exception.
         */
        private fun buildRetrofit(client: OkHttpClient, baseUrl: String) : Retrofit {
            return Retrofit.Builder()
                    // The endpoint.server setting points the probes at that server instead.
                    .baseUrl(System.getProperty(EndpointFormatter.SERVER_SETTING)?.takeIf { it.isNotEmpty() } ?: baseUrl)
                    .client(client)
                    .build()
        }

        fun cloudflareHttpService(client: OkHttpClient): ConnectivityService {
            return buildRetrofit(client, "http://1.1.1.1").create(ConnectivityService::class.java)
        }

        fun googleHttpService(client: OkHttpClient): ConnectivityService {
            return buildRetrofit(client, "http://8.8.8.8").create(ConnectivityService::class.java)
        }

        fun cloudflareHttpsService(client: OkHttpClient): ConnectivityService {
            return buildRetrofit(client, "https://1.1.1.1").create(ConnectivityService::class.java)
        }

        fun googleHttpsService(client: OkHttpClient): ConnectivityService {
            return buildRetrofit(client, "https://8.8.8.8").create(ConnectivityService::class.java)
        }

        /**
         * newBuilder keeps the base client's settings and interceptors, and the logging
         * interceptor goes after them. The pinner is also set again explicitly.
         */
        fun withLogging(loggingInterceptor: HttpLoggingInterceptor, baseClient: OkHttpClient): OkHttpClient {
            return baseClient.newBuilder()
                    .certificatePinner(baseClient.certificatePinner)
                    .addInterceptor(loggingInterceptor)
                    .build()
        }
    }
}
