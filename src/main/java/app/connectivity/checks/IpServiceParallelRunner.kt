/*
 * Probes several ConnectivityService instances at once and reduces their replies to one HTTP
 * status code. Each child coroutine sends exactly one code into a channel sized to hold every
 * reply. The caller reads the codes in arrival order, not array order. The finally block cancels
 * any probes still running.
 */
package app.connectivity.checks

import app.di.usage.ConnectivityService
import app.network4.isTransientError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class IpServiceParallelRunner {

    // Transient failures are reported as -1, any other failure is rethrown
    private suspend fun sendOneHeadRequest(
        ipService: ConnectivityService,
    ): Int =
        try {
            ipService.probe().code()
        } catch (e: Throwable) {
            if (!e.isTransientError()) {
                throw e
            }
            -1
        }

    // Returns the first 200 code received, otherwise the last code received
    suspend fun runParallelIpServices(
        ipServices: Array<ConnectivityService>,
    ): Int {
        val channel =
            Channel<Int>(
                capacity = ipServices.size,
            )

        val requestScope =
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e -> channel.close(e) }).launch {
                ipServices.forEach { ipService ->
                    launch {
                        channel.send(
                            element = sendOneHeadRequest(
                                ipService = ipService,
                            ),
                        )
                    }
                }
            }

        // This value is returned only when ipServices is empty, because any received reply
        // overwrites it.
        var lastStatus = HTTP_BAD_REQUEST

        try {
            repeat(ipServices.size) {
                val response: Int = channel.receive()
                // For example, if 503 and then -1 arrive and no 200 ever comes, the result is -1.
                lastStatus = response

                if (response == HTTP_OK) {
                    requestScope.cancel()
                    return response
                }
            }
            return lastStatus
        } finally {
            // This runs on every exit, including the early 200 return and a rethrown failure, so
            // leftover probes stop.
            requestScope.cancel()
        }
    }

    companion object {
        private const val HTTP_OK = 200
        private const val HTTP_BAD_REQUEST = 400
    }
}
