/*
 * Builds the API's Retrofit instance and the status service created from it. createRetrofit fills
 * the base URL template through the endpoint formatter. It then hands that URL, the client and the
 * Gson converter factory to buildRetrofit, which adds two call adapter factories before the
 * converter. createStatusService turns a Retrofit into a StatusService implementation.
 */
package app.network9

import app.endpoint.EndpointFormatter
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface NetworkModule {
  companion object {
    private fun buildRetrofit(
        client: OkHttpClient,
        baseUrl: String,
        converterFactory: Converter.Factory,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(d10.g_2.d())
            .addCallAdapterFactory(e10.g_2.d())
            .addConverterFactory(converterFactory)
            .build()

    fun createRetrofit(
        client: OkHttpClient,
        apiSelector: EndpointFormatter,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit =
        buildRetrofit(client, apiSelector.formatEndpoint("https://apid%s/"), gsonConverterFactory)

    fun createStatusService(statusUpdateRetrofit: Retrofit): StatusService =
        statusUpdateRetrofit.create(StatusService::class.java)
  }
}
