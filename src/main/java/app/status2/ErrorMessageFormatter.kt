/*
 * Turns a throwable into a short error string, either a bare error type or a type and a detail
 * joined by a colon, asking the API error handler for an error category and a status code.
 */
package app.status2

import app.errors2.ApiErrorHandler
import error.category.ErrorCategory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ErrorMessageFormatter(
    private val apiErrorHandler: ApiErrorHandler,
) {

    /**
     * Joins the type's string form and the detail with a colon.
     */
    fun formatErrorEntry(name: NetworkErrorType, data: String): String {
        return "$name:$data"
    }

    fun describeError(throwable: Throwable?): String {
        val category = throwable?.let { apiErrorHandler.getErrorType(it) }
        // Branch order matters: the SSL category is checked before the exception types, so a
        // timeout that the handler classes as SSL reports SSL_ERROR.
        return when {
            throwable == null -> NetworkErrorType.UNKNOWN.toString()
            category == ErrorCategory.SSL -> NetworkErrorType.SSL_ERROR.toString()
            throwable is SocketTimeoutException -> NetworkErrorType.SOCKET_TIMEOUT.toString()
            throwable is UnknownHostException -> NetworkErrorType.UNKNOWN_HOST.toString()
            throwable is ConnectException -> formatErrorEntry(
                NetworkErrorType.CONNECT_ERROR,
                throwable.message ?: ""
            )
            else -> {
                val status = apiErrorHandler.getStatusCode(throwable)
                // -1 means no status code is available for this error
                if (status != -1) {
                    // For example, status 404 gives NETWORK_ERROR's string form followed by
                    // ":404"; a missing message in the other branches becomes an empty detail.
                    formatErrorEntry(NetworkErrorType.NETWORK_ERROR, status.toString())
                } else {
                    formatErrorEntry(NetworkErrorType.UNKNOWN, throwable.message ?: "")
                }
            }
        }
    }
}
