package di.analysis

import app.endpoint.EndpointFormatter
import app.network8.RetrofitFactory
import f10.GsonConverterFactory
import qz.OkHttpClient

internal interface UserServiceFactory {

    companion object DefaultFactory {
        fun createUserService(client: OkHttpClient, apiSelector: EndpointFormatter, gsonConverterFactory: GsonConverterFactory): UserService {
            // The %s placeholder is filled by apiSelector; Retrofit requires the base URL to end
            // with '/'.
            return RetrofitFactory.buildRetrofit(
                    httpClient = client,
                    endpoint = apiSelector.formatEndpoint("https://eu%s/"),
                    gsonConverterFactory = gsonConverterFactory
            ).create(UserService::class.java)
        }
    }
}
