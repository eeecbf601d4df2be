package network

import java.io.IOException
import retrofit2.HttpException

/**
 * A failure that may pass if the request is made again later: no network, a timeout, or a server
 * error (HTTP 5xx).
 */
fun Throwable.isTransientError(): Boolean = this is IOException || this is HttpException && code() >= 500
