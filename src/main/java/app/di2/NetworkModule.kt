/*
 * Builds Retrofit instances for three hosts from one shared recipe and turns each into a typed API
 * proxy. Each create…Retrofit method fills a host template through EndpointFormatter and hands the
 * result to createRetrofit, which attaches the given OkHttp client, the RxJava3 call adapter and
 * the converter. The matching provide… method then calls Retrofit.create on that instance.
 * Providers accept any Retrofit, so callers must pair each one with the instance built for its
 * host.
 */
package app.di2

import app.endpoint.EndpointFormatter
import app.api.RootApiClient
import app.api.RootApiService
import mo.TicketService
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

interface NetworkModule {
    companion object {

        /**
         * Retrofit's builder rejects a base URL whose path does not end in '/', so every template
         * below ends with one.
         */
        fun createRetrofit(client: OkHttpClient, baseUrl: String, gsonConverterFactory: Converter.Factory): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(gsonConverterFactory)
                    .build()
        }

             fun createRedirectRetrofit(client: OkHttpClient, apiSelector: EndpointFormatter, gsonConverterFactory: GsonConverterFactory): Retrofit {
            return createRetrofit(client, apiSelector.formatEndpoint("http://redirect%s/"), gsonConverterFactory)
        }

             fun provideSslTrustRedirectService(adapter: Retrofit): RootApiService {
            return adapter.create(RootApiService::class.java)
        }

             fun createFormRetrofit(client: OkHttpClient, apiSelector: EndpointFormatter, gsonConverterFactory: GsonConverterFactory): Retrofit {
            return createRetrofit(client, apiSelector.formatEndpoint("http://form%s/"), gsonConverterFactory)
        }

             fun provideSslTrustFormService(adapter: Retrofit): RootApiClient {
            return adapter.create(RootApiClient::class.java)
        }

             fun createEtRetrofit(client: OkHttpClient, apiSelector: EndpointFormatter, gsonConverterFactory: GsonConverterFactory): Retrofit {
            return createRetrofit(client, apiSelector.formatEndpoint("https://et%s/"), gsonConverterFactory)
        }

             fun provideTicketService(adapter: Retrofit): TicketService {
            return adapter.create(TicketService::class.java)
        }
    }
}
