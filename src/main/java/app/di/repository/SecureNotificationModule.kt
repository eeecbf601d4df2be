package app.di.repository

import app.endpoint.EndpointFormatter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface SecureNotificationModule {
    companion object Provider {
        fun createNotificationService(adapter: Retrofit): SecureNotificationService =
            adapter.create(SecureNotificationService::class.java)

        fun createRetrofit(
            client: OkHttpClient,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: GsonConverterFactory
        ): Retrofit =
            with(Retrofit.Builder()) {
                // This is the same setup as the policy client but with a different host format.
                // The trailing "/" is required by Retrofit's baseUrl.
                baseUrl(apiSelector.formatEndpoint("https://en%s/"))
                client(client)
                addConverterFactory(gsonConverterFactory)
                build()
            }
    }
}
