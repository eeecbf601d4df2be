/*
 * Builds OkHttp clients and Retrofit instances for several fixed or formatted base URLs, plus the
 * ExternalService proxy. Both client factories derive from a supplied base client through
 * newBuilder and add interceptors in a fixed order; the signing variant also inserts the signature
 * interceptor and forces direct connections. The Retrofit factories pass a client and base URL to
 * the file-level createRetrofit. createRetrofitBuilder instead returns an unbuilt builder with no
 * base URL, so its caller must set one before build().
 */
package app.network6

import app.endpoint.EndpointFormatter
import app.http.HeaderInterceptor
import app.http.SignatureInterceptor
import app.http.UrlPlaceholderInterceptor
import app.model.AppComponent
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import remote.ExternalService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Factory class for network type services (Retrofit interfaces).
 */
interface NetworkModule {
    
    companion object {
        fun createTestRetrofit(client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
            return createRetrofit(client, "http://test.cp.vendor.example/", gsonConverterFactory)
        }
        
        fun createIpInfoRetrofit(client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
            return createRetrofit(client, "https://ipinfo.io/", gsonConverterFactory)
        }
        
        /**
         * The returned proxy sends each call through the adapter's client, call adapters and
         * converters.
         */
        fun createExternalService(adapter: Retrofit): ExternalService {
            return adapter.create(ExternalService::class.java)
        }
        
        /**
         * Application interceptors see the request in the order added, so signing works on the URL
         * after placeholders are replaced and before the header interceptor runs, and logging,
         * added last, records the request after all earlier changes.
         */
        fun createSigningClient(
                signingInterceptor: SignatureInterceptor,
                loggingInterceptor: HttpLoggingInterceptor,
                requestInterceptor: UrlPlaceholderInterceptor,
                essentialInterceptor: HeaderInterceptor,
                pinningInterceptor: AppComponent,
                baseClient: OkHttpClient): OkHttpClient {
            // Attach interceptors
            return baseClient.newBuilder()
                             .addInterceptor(requestInterceptor)
                             .addInterceptor(signingInterceptor)
                             .addInterceptor(essentialInterceptor)
                             .addInterceptor(pinningInterceptor)
                             .addInterceptor(loggingInterceptor)
                             // Disable Proxy
                             .proxy(Proxy.NO_PROXY)
                             .build()
        }
        
        /**
         * The builder registers the RxJava2 call adapter, while createRetrofit registers RxJava3.
         */
        fun createRetrofitBuilder(client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit.Builder {
            return Retrofit.Builder()
                    // Our custom OKHTTP
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Attach GSON converter factory
                    .addConverterFactory(gsonConverterFactory)
        }
        
        fun createClient(
                pinningInterceptor: AppComponent,
                loggingInterceptor: HttpLoggingInterceptor,
                requestInterceptor: UrlPlaceholderInterceptor,
                essentialInterceptor: HeaderInterceptor,
                baseClient: OkHttpClient
        ): OkHttpClient {
            // newBuilder keeps the base client's existing interceptors, connection pool and
            // dispatcher, and these interceptors run after any it already has; unlike
            // createSigningClient, the proxy setting is not changed.
            return baseClient.newBuilder()
                             .addInterceptor(requestInterceptor)
                             .addInterceptor(essentialInterceptor)
                             .addInterceptor(pinningInterceptor)
                             .addInterceptor(loggingInterceptor)
                             .build()
        }
        
        fun createMpRetrofit(client: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
            return createRetrofit(client, "https://mp.vendor.example/", gsonConverterFactory)
        }
        
        /**
         * The base URL is the template passed through formatEndpoint; Retrofit rejects a base URL
         * that does not end in a slash.
         */
        fun createApidRetrofit(client: OkHttpClient, apiSelector: EndpointFormatter, gsonConverterFactory: GsonConverterFactory): Retrofit {
            return createRetrofit(client, apiSelector.formatEndpoint("https://apid%s/"), gsonConverterFactory)
        }
    }
}
