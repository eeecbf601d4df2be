/*
 * Builds UserService from RetrofitFactory with the given OkHttp client and Gson converter, and a
 * base URL filled in by EndpointFormatter.
 */
package di.analysis

import app.endpoint.EndpointFormatter
import app.network8.RetrofitFactory
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

internal interface UserServiceFactory {

    companion object DefaultFactory {
        fun createUserService(client: OkHttpClient, apiSelector: EndpointFormatter, gsonConverterFactory: GsonConverterFactory): UserService {
            // The template keeps its trailing slash, which Retrofit requires of a base URL.
            return RetrofitFactory.createRetrofit(client, apiSelector.formatEndpoint("https://eu%s/"), gsonConverterFactory)
                    .create(UserService::class.java)
        }
    }
}
