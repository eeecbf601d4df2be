package app.di.usage

import c10.Retrofit
import f00.a_2
import qz.OkHttpClient
import qz.g_2

interface ConnectivityServices {

    companion object ConnectivityServicesFactory  {
        /**
         * Each call builds a new Retrofit instance, and nothing here caches it.
         */
        private fun buildRetrofit(client: OkHttpClient, baseUrl: String) : Retrofit {
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .build()
        }

        fun cloudflareHttpService(client: OkHttpClient): ConnectivityService {
            // The base URLs are IP literals, so these probes work without any DNS lookup.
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
         * Builds a new client from baseClient's settings and leaves baseClient as it is.
         */
        fun withLogging(loggingInterceptor: a_2, baseClient: OkHttpClient): OkHttpClient {
            return baseClient.newBuilder()
                    .e(g_2.d)
                    .a(loggingInterceptor)
                    .build()
        }
    }
}
