/*
 * Retries a request when proceed throws an IllegalArgumentException whose message mentions "port",
 * sleeping 250 ms on the calling thread between tries. Any other exception propagates unchanged,
 * and a successful retry is logged as an error through Timber.
 */
package app.http

import timber.log.Timber
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor : Interceptor {

    private fun logRetrySuccess(currentAttempt: Int, url: HttpUrl) {
        // Attempt 0 is the first try, so success is only reported when at least one retry
        // happened.
        if (currentAttempt > 0) {
            Timber.e(
                RuntimeException("Retry after proxy issue helped ($url)"),
                "Retry helped ($currentAttempt)"
            )
        }
    }

    private fun logRetryFailure(currentAttempt: Int, url: HttpUrl) {
        if (currentAttempt > 0) {
            Timber.e(
                RuntimeException("Retry after proxy issue did not help ($url)"),
                "Retry didn't help ($currentAttempt)"
            )
        }
    }

    private fun retry(chain: Interceptor.Chain, currentAttempt: Int): Response {
        try {
            val proceed = chain.proceed(chain.request())
            logRetrySuccess(currentAttempt, chain.request().url)
            return proceed
        } catch (exception: Exception) {
            // retry up to 4 times when the request fails with a port error
            if (exception is IllegalArgumentException && exception.message?.contains("port") == true) {
                // Attempts are numbered from 0, so the request runs at most five times; when
                // attempt 4 also fails, the failure is logged and rethrown wrapped in an
                // IOException.
                if (currentAttempt < 4) {
                    Thread.sleep(250)
                    // Each retry recurses, adding one stack frame per attempt.
                    return retry(chain, currentAttempt + 1)
                } else {
                    logRetryFailure(currentAttempt, chain.request().url)
                    throw IOException(exception)
                }
            } else {
                throw exception
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return retry(chain, 0)
    }
}
