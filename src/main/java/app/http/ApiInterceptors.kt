/*
 * Builds the OkHttp interceptor list for API calls, which holds just the RetryInterceptor passed
 * in.
 */
package app.http

import okhttp3.Interceptor

interface ApiInterceptors {
        /**
         * Interceptors in the order of execution
         */
        companion object InterceptorFactory {
            fun createInterceptors(
                httpExceptionInterceptor: RetryInterceptor,
            ): List<Interceptor> = listOf(httpExceptionInterceptor)
        }
}
