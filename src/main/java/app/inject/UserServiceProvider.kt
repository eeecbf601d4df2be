/*
 * Builds the Retrofit-backed UserService. createUserService formats a base URL through the
 * EndpointFormatter, and buildRetrofit pairs it with the given OkHttpClient and Gson converter
 * before Retrofit generates the interface implementation.
 */
package app.inject

import app.endpoint.EndpointFormatter
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface UserServiceProvider {

    companion object Factory {

        private fun buildRetrofit(client: OkHttpClient, baseUrl: String, converterFactory: Converter.Factory): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(converterFactory)
                    .build()
        }

        fun createUserService(client: OkHttpClient, apiSelector: EndpointFormatter, gsonConverterFactory: GsonConverterFactory): UserService {
            // Retrofit's baseUrl rejects a URL without a trailing slash, which this template
            // keeps.
            val baseUrl = apiSelector.formatEndpoint("https://eu%s/")
            return buildRetrofit(client, baseUrl, gsonConverterFactory).create(UserService::class.java)
        }
    }
}
