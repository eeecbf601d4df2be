/*
 * Assembles an OkHttpClient, plus a logging interceptor that writes to the warning log under the
 * DNSP category. createClient passes the certificate pinner and four interceptors to buildClient,
 * which adds them in a fixed order and applies shared timeouts and redirect settings.
 * createLoggingInterceptor has to be called first, since its result is one of createClient's
 * inputs.
 */
package network.dns

import app.http.HeaderInterceptor
import app.http.RetryInterceptor
import omd.log.LogCategory
import app.logging.Logger
import auth.interceptor.AuthInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

interface HttpClientModule {

    companion object HttpClientFactory {

        private fun buildClient(certificatePinner: CertificatePinner, vararg interceptors: Interceptor): OkHttpClient {
            return OkHttpClient.Builder()
                .apply {
                    // Interceptors are added in argument order, and OkHttp runs application
                    // interceptors in that order on the request: auth, then headers, then logging,
                    // then retry. The logger therefore sees the request after the first two have
                    // changed it.
                    interceptors.forEach { interceptor ->
                        addInterceptor(interceptor)
                    }
                }
                .certificatePinner(certificatePinner)
                .connectTimeout(5_000L, TimeUnit.MILLISECONDS)
                .readTimeout(5_000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5_000L, TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build()
        }

        private fun logMessage(message: String) {
            Logger.warn(LogCategory.DNSP, message)
        }

        fun createLoggingInterceptor(loggingLevel: HttpLoggingInterceptor.Level): HttpLoggingInterceptor {
            // Every line the interceptor emits goes through logMessage; the level set here decides
            // how much of each request and response is logged.
            return HttpLoggingInterceptor { logMessage(it) }.apply {
                level = loggingLevel
            }
        }

        fun createClient(
            certificatePinner: CertificatePinner,
            jwtTokenSigningInterceptor: AuthInterceptor,
            essentialInterceptor: HeaderInterceptor,
            httpLoggingInterceptor: HttpLoggingInterceptor,
            httpExceptionInterceptor: RetryInterceptor
        ): OkHttpClient {
            return buildClient(
                certificatePinner,
                jwtTokenSigningInterceptor,
                essentialInterceptor,
                httpLoggingInterceptor,
                httpExceptionInterceptor
            )
        }
    }
}
