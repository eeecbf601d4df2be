/*
 * Builds a Retrofit instance on the given OkHttp client and base URL. It adds an RxJava 3 call
 * adapter and the supplied body converter.
 */
package app.network8

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object RetrofitFactory {
    /**
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    fun createRetrofit(client: OkHttpClient, baseUrl: String, gsonConverterFactory: Converter.Factory): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(gsonConverterFactory)
                    .build()
}
