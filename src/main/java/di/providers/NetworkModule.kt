package di.providers

import d10.g_2
import app.http.HeaderInterceptor
import app.model.AppComponent
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface NetworkModule {

    companion object NetworkModuleProvider {
        fun createRetrofit(client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit =
            buildRetrofit(client, "https://mp.service.example/", gsonConverterFactory)

        fun createIpService(adapter: Retrofit): IPService =
            adapter.create(IPService::class.java)

        /**
         * OkHttp runs application interceptors in the order added, so logging, added last, sees
         * the request after the other two have changed it.
         */
        fun buildHttpClient(
            pinningInterceptor: AppComponent,
            loggingInterceptor: f00.a_2,
            essentialInterceptor: HeaderInterceptor,
            baseClient: OkHttpClient
        ): OkHttpClient = baseClient
            .newBuilder()
            .addInterceptor(pinningInterceptor)
            .addInterceptor(essentialInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()

        private fun buildRetrofit(
            client: OkHttpClient,
            baseUrl: String,
            converterFactory: Converter.Factory
        ): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(g_2.d())
            .addConverterFactory(converterFactory)
            .build()
    }
}
