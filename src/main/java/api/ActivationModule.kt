/*
 * Builds the networking stack for the invite service. createHttpClient layers interceptors onto a
 * base OkHttp client, and createGsonConverterFactory makes a Gson that handles the IdpRequest
 * subtypes. createRetrofit joins the client and converter with a formatted base URL, and
 * createActivationService turns that Retrofit into an InviteApi. No state is held, so each result
 * must be passed on to the next call.
 */
package api

import app.endpoint.EndpointFormatter
import app.http.GzipRequestInterceptor
import app.http.HeaderInterceptor
import app.model.AppComponent
import carrier.AzureSeltaVelResult
import carrier.GoogleSeltaVelResult
import carrier.IdpRequest
import carrier.OktaSeltaVelResult
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import enrollment.api.InviteApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

interface ActivationModule {

    companion object Provider {

        fun createGsonConverterFactory(): GsonConverterFactory {
            val gsonBuilder = GsonBuilder()
            // RuntimeTypeAdapterFactory writes a "type" field with the label ("Azure", "Okta" or
            // "Google") when serializing an IdpRequest, and reads that field back to choose the
            // class. A subtype or label not registered here cannot be converted.
            gsonBuilder.registerTypeAdapterFactory(
                RuntimeTypeAdapterFactory.of(
                    IdpRequest::class.java
                )
                    .registerSubtype(
                        AzureSeltaVelResult::class.java,
                        "Azure"
                    )
                    .registerSubtype(
                        OktaSeltaVelResult::class.java,
                        "Okta"
                    ).registerSubtype(
                        GoogleSeltaVelResult::class.java,
                        "Google"
                    )
            )
            return GsonConverterFactory.create(gsonBuilder.create())
        }

        /**
         * The template keeps its trailing slash because Retrofit rejects a base URL that does not
         * end in one.
         */
        internal fun createRetrofit(
            client: OkHttpClient,
            apiSelector: EndpointFormatter,
            gsonConverterFactory: GsonConverterFactory
        ): Retrofit {
            // Base URL template completed by the endpoint formatter
            return buildRetrofit(
                client,
                apiSelector.formatEndpoint("https://e%s/"),
                gsonConverterFactory
            )
        }

        internal fun createActivationService(adapter: Retrofit): InviteApi {
            return adapter.create(InviteApi::class.java)
        }

        internal fun createHttpClient(
            gzipRequestInterceptor: GzipRequestInterceptor,
            essentialInterceptor: HeaderInterceptor,
            pinningInterceptor: AppComponent,
            loggingInterceptor: HttpLoggingInterceptor,
            baseClient: OkHttpClient
        ): OkHttpClient {
            // newBuilder keeps the base client's settings and puts these interceptors after its
            // own. OkHttp runs them in the order added, so headers are set first and the logger
            // sees each request before the gzip interceptor changes it.
            return baseClient.newBuilder()
                .addInterceptor(essentialInterceptor)
                .addInterceptor(pinningInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(gzipRequestInterceptor)
                .build()
        }

        private fun buildRetrofit(
            client: OkHttpClient,
            baseUrl: String,
            converterFactory: Converter.Factory
        ): Retrofit {
            // Both RxJava 2 and 3 adapters are registered, so InviteApi methods may return either
            // library's types; Retrofit asks each factory in turn.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .build()
        }
    }
}
