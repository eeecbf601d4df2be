/*
 * Builds a Picasso image loader that downloads through a copy of a shared HTTP client, with extra
 * interceptors and a call timeout, and logs every failed image load.
 */
package app.image

import android.content.Context
import app.http.HeaderInterceptor
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import app.logging.Logger
import okhttp3.OkHttpClient as HttpClient
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import java.util.concurrent.TimeUnit

interface PicassoProvider {
    companion object {
        fun providePicasso(
            context: Context,
            essentialInterceptor: HeaderInterceptor,
            loggingInterceptor: LoggingInterceptor,
            baseClient: HttpClient
        ): Picasso {
            // newBuilder leaves baseClient untouched. The header interceptor is added before the
            // logging one, so logged requests include its changes. The 5-second call timeout
            // bounds each whole download.
            return Picasso.Builder(context)
                .downloader(
                    OkHttp3Downloader(
                        baseClient.newBuilder()
                            .addInterceptor(essentialInterceptor)
                            .addInterceptor(loggingInterceptor)
                            .callTimeout(5_000, TimeUnit.MILLISECONDS)
                            .build()
                    )
                )
                .indicatorsEnabled(false)
                .listener { _, uri, exception ->
                    Logger.e(exception, "Picasso failed to load %s", uri)
                }
                .build()
        }
    }
}
