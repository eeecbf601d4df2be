package api

/**
 * The outcome of an API call: its data, or the error's message for the user (null when the
 * failure carries none) with the exception that caused it.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val message: String?, val exception: Throwable) : ApiResult<Nothing>()
}
