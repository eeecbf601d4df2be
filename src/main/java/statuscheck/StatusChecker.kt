package statuscheck

import app.endpoint.EndpointFormatter
import io.reactivex.Completable
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The status check that the connectivity check repeats: a request to the device API's host
 * through the app's HTTP client, and so through the proxy that the device uses. Any HTTP answer
 * means the host can be reached; a failure to connect is the check's error.
 */
class StatusChecker(private val client: OkHttpClient, private val endpointFormatter: EndpointFormatter) {

    fun check(): Completable = Completable.fromAction {
        val request = Request.Builder().url(endpointFormatter.formatEndpoint("https://apid%s/")).head().build()
        client.newCall(request).execute().close()
    }
}
