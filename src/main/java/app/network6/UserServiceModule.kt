/*
 * Creates the ApiClient proxy on a Retrofit built by the shared createRetrofit helper, with a base
 * URL made by passing a fixed template through EndpointFormatter.formatEndpoint.
 */
package app.network6

import api.ApiClient
import app.endpoint.EndpointFormatter
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Factory class for network type services (Retrofit interfaces).
 */
interface UserServiceModule {
    
    companion object {
        fun createUserService(
                client: OkHttpClient,
                apiSelector: EndpointFormatter,
                gsonConverterFactory: GsonConverterFactory): ApiClient {
            val retrofit = createRetrofit(client, apiSelector.formatEndpoint("https://eu%s/"), gsonConverterFactory)
            return retrofit.create(ApiClient::class.java)
        }
    }
}
