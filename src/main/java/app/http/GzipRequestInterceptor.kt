/*
 * Compresses outgoing request bodies with gzip. Requests without a body, or that already carry a
 * Content-Encoding header, pass through unchanged. Other requests are rebuilt with
 * Content-Encoding gzip and a body that streams the original through a GzipSink as it is written.
 */
package app.http

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // Skipping requests that already name an encoding keeps a body from being compressed twice
        // or mislabelled.
        return if (body == null || request.header(
                HEADER_CONTENT_ENCODING
            ) != null
        ) {
            chain.proceed(request)
        } else {
            chain.proceed(
                request.newBuilder()
                    .header(HEADER_CONTENT_ENCODING, GZIP)
                    .method(request.method, gzip(body))
                    .build()
            )
        }
    }

    private fun gzip(body: RequestBody): RequestBody {
        return GzipRequestBody(body)
    }

    private class GzipRequestBody(private val delegate: RequestBody) : RequestBody() {
        override fun contentType(): MediaType? {
            return delegate.contentType()
        }

        override fun contentLength(): Long {
            // The compressed size is unknown until the body is written, so -1 reports an unknown
            // length.
            return -1
        }

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = GzipSink(sink).buffer()
            gzipSink.use {
                delegate.writeTo(gzipSink)
            }
        }
    }

    private companion object {
        const val HEADER_CONTENT_ENCODING = "Content-Encoding"
        const val GZIP = "gzip"
    }
}
