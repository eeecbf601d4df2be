package app.network6

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * Creates a [Retrofit] instance for the given client, base URL and converter factory.
 */
fun createRetrofit(client: OkHttpClient,
                   baseUrl: String,
                   gsonConverterFactory: Converter.Factory): Retrofit {
    // The parameter is a Converter.Factory, so any converter is accepted despite its name.
    return buildRetrofit(client, baseUrl, gsonConverterFactory)
}

// Keep private
private fun buildRetrofit(client: OkHttpClient,
                          baseUrl: String,
                          gsonConverterFactory: Converter.Factory): Retrofit {
    // baseUrl must be absolute and end in '/', or build() throws. Relative endpoint paths resolve
    // against it.
    return Retrofit.Builder()
            // Retrofit base URL
            .baseUrl(baseUrl)
            // Our custom OKHTTP
            .client(client)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // Attach GSON converter factory
            .addConverterFactory(gsonConverterFactory)
            .build()
}
