/*
 * Builds the Retrofit instance and the NotificationService used for inbox calls. provideRetrofit
 * derives a base URL from the endpoint formatter, and buildRetrofit wires in the client, the call
 * adapter and the Gson converter. provideNotificationService then creates the service from that
 * Retrofit.
 */
package app.inbox.model

import app.endpoint.EndpointFormatter
import okhttp.OkHttpClient
import retrofit.Converter
import retrofit.Retrofit
import retrofit.gson.GsonConverterFactory

/**
 * Factory for creating Retrofit API services related to [NotificationService]
 */
interface NotificationServiceFactory {

    companion object {

        private fun buildRetrofit(
            client: OkHttpClient,
            baseUrl: String,
            converterFactory : Converter.Factory): Retrofit
        {

            // Only one converter factory is registered, so every response body is parsed by the
            // one passed in.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(d10.g_2.d())
                .addConverterFactory(converterFactory)
                .build()

        }

        fun provideRetrofit(
                client: OkHttpClient,
                apiSelector: EndpointFormatter,
                gsonConverterFactory: GsonConverterFactory) : Retrofit
            {
                // The formatter fills the %s in the template; Retrofit needs the resulting base
                // URL to end with a slash.
                val baseUrl = apiSelector.formatEndpoint("https://en%s/")
                return buildRetrofit( client,baseUrl, gsonConverterFactory)
            }

        /**
         * Pass the Retrofit from provideRetrofit so calls use its base URL and Gson converter.
         */
        fun provideNotificationService(adapter: Retrofit): NotificationService {
            return adapter.create(NotificationService::class.java)
        }

    }

}
