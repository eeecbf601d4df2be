/*
 * Builds the Retrofit adapter and the EvdeVelService for the resolve call. createRetrofit pairs a
 * given OkHttpClient with a base URL from the endpoint formatter and with Gson conversion.
 * createEvdeVelService then generates the service from that adapter, so createRetrofit has to run
 * first.
 */
package network.dns

import app.endpoint.EndpointFormatter
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface EvdeVelApiModule {

    companion object EvdeVelApiFactory {

        private fun buildRetrofit(
            client: OkHttpClient,
            url: String,
            converterFactory: Converter.Factory
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(converterFactory)
                .build()
        }

        fun createRetrofit(
            client: OkHttpClient,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: GsonConverterFactory
        ): Retrofit {
            // The template has a %s placeholder that the formatter fills, and it ends with a
            // slash, which Retrofit requires of a base URL.
            return buildRetrofit(client, apiSelector.formatEndpoint("https://resolve%s/"), gsonConverterFactory)
        }

        fun createEvdeVelService(adapter: Retrofit): EvdeVelService {
            return adapter.create(EvdeVelService::class.java)
        }
    }
}
