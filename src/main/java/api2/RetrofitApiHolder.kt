/*
 * Builds Retrofit-backed API services. The ServiceFactory companion wraps a given OkHttp client,
 * base URL and converter factory in a Retrofit instance and creates the device capabilities
 * service from it.
 */
package api2

import app.endpoint.EndpointFormatter
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface RetrofitApiHolder {

    companion object ServiceFactory {
        private fun buildRetrofit(
            client: OkHttpClient,
            baseUrl: String,
            converterFactory: Converter.Factory
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .build()
        }

        /**
         * Each call builds a new Retrofit instance.
         */
        fun createDevicesService(
            client: OkHttpClient,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: GsonConverterFactory
        ): DeviceCapabilitiesService {
            // Retrofit requires a base URL that ends in a slash, and this template keeps it after
            // formatting.
            val baseUrl = apiSelector.formatEndpoint("https://apid%s/")

            return buildRetrofit(client, baseUrl, gsonConverterFactory)
                .create(DeviceCapabilitiesService::class.java)
        }
    }
}
