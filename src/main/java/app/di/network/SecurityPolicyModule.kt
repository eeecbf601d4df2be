/*
 * Builds the Retrofit client and the service that fetch a device's security policy. createRetrofit
 * hands the base URL format to the endpoint formatter and passes the result to buildRetrofit,
 * which adds the HTTP client and the Gson converter. createPolicyService needs that Retrofit
 * instance, so createRetrofit has to run first.
 */
package app.di.network

import app.endpoint.EndpointFormatter
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface SecurityPolicyModule {

    companion object Provider {

        fun createPolicyService(restAdapter: Retrofit): SecurityPolicyService =
            restAdapter.create(SecurityPolicyService::class.java)

        fun createRetrofit(
            client: OkHttpClient,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: GsonConverterFactory
        ): Retrofit =
            buildRetrofit(client, apiSelector.formatEndpoint(BASE_URL_FORMAT), gsonConverterFactory)

        private fun buildRetrofit(
            client: OkHttpClient,
            endpoint: String,
            converterFactory: Converter.Factory
        ): Retrofit =
            with(Retrofit.Builder()) {
                baseUrl(endpoint)
                client(client)
                addConverterFactory(converterFactory)
                build()
            }
    }
}

/**
 * The format goes to formatEndpoint, and the trailing slash must stay because Retrofit rejects
 * base URLs that do not end in one.
 */
private const val BASE_URL_FORMAT = "https://apid%s/"
