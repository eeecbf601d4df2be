/*
 * Builds a JitApi on its own OkHttp client and Retrofit. createHttpClient extends a base client
 * with header, signing, pinning, logging and gzip interceptors. createJitService formats the base
 * URL, builds Retrofit with the RxJava 2 adapter and the given Gson converter, and creates the
 * service proxy. Nothing is cached, so every call to createJitService builds a new Retrofit.
 */
package api

import app.endpoint.EndpointFormatter
import app.http.GzipRequestInterceptor
import app.http.HeaderInterceptor
import app.model.AppComponent
import enrollment.api.JitApi
import mdm.MdmSigningInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

interface JitModule {

    companion object Provider {

        fun createJitService(
            client: OkHttpClient,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: GsonConverterFactory
        ): JitApi {
            val retrofit = buildRetrofit(
                client,
                apiSelector.formatEndpoint("https://e%s/"),
                gsonConverterFactory
            )
            return retrofit.create(JitApi::class.java)
        }

        internal fun createHttpClient(
            gzipRequestInterceptor: GzipRequestInterceptor,
            mdmSigningInterceptor: MdmSigningInterceptor,
            essentialInterceptor: HeaderInterceptor,
            pinningInterceptor: AppComponent,
            loggingInterceptor: HttpLoggingInterceptor,
            baseClient: OkHttpClient
        ): OkHttpClient {
            // The signing interceptor is added after the header interceptor, so the essential
            // headers are already on the request when it runs. Pinning, logging and gzip then see
            // the request it passes on.
            return baseClient.newBuilder()
                .addInterceptor(essentialInterceptor)
                .addInterceptor(mdmSigningInterceptor)
                .addInterceptor(pinningInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(gzipRequestInterceptor)
                .build()
        }

        private fun buildRetrofit(
            client: OkHttpClient,
            baseUrl: String,
            gsonConverterFactory: GsonConverterFactory
        ): Retrofit {
            // Only the RxJava 2 adapter is registered, so a JitApi method returning an RxJava 3
            // type has no call adapter.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .build()
        }
    }
}
