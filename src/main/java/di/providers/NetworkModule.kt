/*
 * Builds the networking stack behind IpService: an OkHttpClient derived from a shared base client
 * with three added interceptors, a Retrofit on a fixed base URL, and the IpService proxy created
 * from that Retrofit. The interceptors only apply if the client from buildHttpClient is the one
 * passed to createRetrofit.
 */
package di.providers

import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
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

        fun createIpService(adapter: Retrofit): IpService =
            adapter.create(IpService::class.java)

        /**
         * newBuilder keeps the base client's settings, and OkHttp runs application interceptors in
         * the order added, so the logger sees the request last.
         */
        fun buildHttpClient(
            pinningInterceptor: AppComponent,
            loggingInterceptor: HttpLoggingInterceptor,
            essentialInterceptor: HeaderInterceptor,
            baseClient: OkHttpClient
        ): OkHttpClient = baseClient
            .newBuilder()
            .addInterceptor(pinningInterceptor)
            .addInterceptor(essentialInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()

        /**
         * The RxJava2 call adapter lets fetchIpSingle return a Single, while Retrofit handles the
         * suspend call itself.
         */
        private fun buildRetrofit(
            client: OkHttpClient,
            baseUrl: String,
            converterFactory: Converter.Factory
        ): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(converterFactory)
            .build()
    }
}
