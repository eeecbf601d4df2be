package app.errors2

import api.response.ErrorResponse
import retrofit2.Response
import com.google.gson.Gson
import com.google.gson.JsonParseException
import error.category.ErrorCategory
import timber.log.Timber
import retrofit2.HttpException
import java.io.IOException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

open class ApiErrorHandler(
    private val gson: Gson
) {
    /**
     * A peer that could not be verified counts as SSL on its own. A handshake failure counts only
     * when its cause chain is CertificateException then CertPathValidatorException.
     */
    private fun isSslError(e: Throwable) =
        e is SSLPeerUnverifiedException ||
                e is SSLHandshakeException &&
                e.cause is CertificateException &&
                e.cause?.cause is CertPathValidatorException

    open fun hasStatusCode(e: Throwable, code: Int): Boolean {
        return getHttpResponse(e)?.code() == code
    }

    open fun isClientError(e: Throwable): Boolean {
        // False when e is not an HttpException or code() is null. Only 400..499 count, so 3xx never
        // matches here or in isServerError.
        return getHttpResponse(e)?.code()?.let { it in 400..499 } ?: false
    }

    open fun isNetworkError(e: Throwable): Boolean {
        return e is IOException
    }

    open fun isServerError(e: Throwable): Boolean {
        return getHttpResponse(e)?.code()?.let { it >= 500 } ?: false
    }

    open fun parseError(httpResponse: Response<*>?, e: Throwable?): ErrorResponse {
        // Falls through to null when the response, errorBody(), or a parseable body is missing.
        val apiError = httpResponse?.errorBody()?.let {
            try {
                gson.fromJson(it.string(), ErrorResponse::class.java)
            } catch (e: IOException) {
                Timber.e(e, "Could not parse error from response")
                null
            } catch (e: JsonParseException) {
                Timber.e(e, "Could not parse error from response")
                null
            }
        }

        // Always returns an ErrorResponse: the parsed body first, then e's message, then fixed
        // text when both are null.
        return apiError ?: ErrorResponse(message = e?.message ?: "error message not found")
    }

    open fun toApiError(e: Throwable): ErrorResponse {
        val httpResponse = getHttpResponse(e)
        return parseError(httpResponse, e)
    }

    open fun getHttpResponse(e: Throwable): Response<*>? {
        return if (e is HttpException) e.response() else null
    }

    open fun getErrorType(e: Throwable): ErrorCategory {
        // Order matters: SSL is checked first. An HttpException whose code() is below 400 ends up as
        // NETWORK. A plain IOException is not an HttpException, so it is UNKNOWN here.
        return when {
            isSslError(e) -> ErrorCategory.SSL
            isClientError(e) -> ErrorCategory.API
            isServerError(e) -> ErrorCategory.SERVER
            e is HttpException -> ErrorCategory.NETWORK
            else -> ErrorCategory.UNKNOWN
        }
    }

    open fun getStatusCode(e: Throwable): Int {
        // -1 when e is not an HttpException or code() is null.
        return getHttpResponse(e)?.code() ?: -1
    }
}
