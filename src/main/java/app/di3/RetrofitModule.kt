/*
 * Builds the clients for two remote APIs. ReportService comes from a Retrofit instance whose base
 * URL is built from one endpoint template. PolicyApi gets a separate Retrofit built from a second
 * template. Both share the injected OkHttpClient and the Gson-backed converter factory.
 */
package app.di3

import app.endpoint.EndpointFormatter
import c10.Converter
import c10.Retrofit
import com.google.gson.Gson
import f10.GsonConverterFactory
import app.policy3.PolicyApi
import qz.OkHttpClient
import report.ReportService

interface RetrofitModule {
    companion object RetrofitProvider {
        fun provideRetrofit(
                client: OkHttpClient,
                apiSelector: EndpointFormatter,
                gsonConverterFactory: GsonConverterFactory
        ): Retrofit {
            return buildRetrofit(client, apiSelector.formatEndpoint("https://er%s/"), gsonConverterFactory)
        }

        fun provideReportService(retrofit: Retrofit): ReportService {
            return retrofit.create(ReportService::class.java)
        }

        fun provideUserService(
                client: OkHttpClient,
                apiSelector: EndpointFormatter,
                gsonConverterFactory: GsonConverterFactory
        ): PolicyApi {
            return buildRetrofit(client, apiSelector.formatEndpoint("https://eu%s/"), gsonConverterFactory).create(PolicyApi::class.java)
        }

        fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
            return GsonConverterFactory.create(gson)
        }

        /**
         * Retrofit requires a base URL that ends in a slash, and both templates end in one. The
         * same call-adapter factory and the given converter factory are attached to every instance
         * built here.
         */
        private fun buildRetrofit(client: OkHttpClient, url: String, converterFactory: Converter.Factory): Retrofit {
            return Retrofit.Builder().baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(d10.g_2.d())
                    .addConverterFactory(converterFactory)
                    .build()
        }
    }
}
