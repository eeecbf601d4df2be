/*
 * Builds an EnrollmentProfileApi over a client extended with header, signing, pinning, logging and
 * gzip interceptors, in that order. createTouchService formats the base URL, wraps the client and
 * Gson converter in a new Retrofit and creates the service from it in one chain. No Retrofit
 * instance is kept between calls.
 */
package api

import app.endpoint.EndpointFormatter
import app.http.GzipRequestInterceptor
import app.http.HeaderInterceptor
import app.model.AppComponent
import enrollment.api.EnrollmentProfileApi
import mdm.MdmSigningInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

interface TouchModule {

    companion object Provider {

        fun createTouchService(
            client: OkHttpClient,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: GsonConverterFactory
        ): EnrollmentProfileApi {
            return buildRetrofit(
                client,
                apiSelector.formatEndpoint("https://e%s/"),
                gsonConverterFactory
            ).create(EnrollmentProfileApi::class.java)
        }

        internal fun createHttpClient(
            gzipRequestInterceptor: GzipRequestInterceptor,
            mdmSigningInterceptor: MdmSigningInterceptor,
            essentialInterceptor: HeaderInterceptor,
            pinningInterceptor: AppComponent,
            loggingInterceptor: HttpLoggingInterceptor,
            baseClient: OkHttpClient
        ): OkHttpClient {
            // The order matters because OkHttp runs interceptors as added. Signing follows the
            // header step, and the logger records the request before the gzip interceptor alters
            // it.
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
            // With only the RxJava 2 call adapter, EnrollmentProfileApi methods must return RxJava
            // 2 types or plain Call.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .build()
        }
    }
}
