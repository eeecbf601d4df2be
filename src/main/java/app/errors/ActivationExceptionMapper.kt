/*
 * Turns any throwable from an activation call into an ActivationException built by
 * ActivationErrorFactory. A CompositeException is reduced to its first inner error, and an
 * existing ActivationException passes through unchanged. SSL failures become pinning errors, and
 * errors with no HTTP response become unknown errors. Otherwise ApiErrorHandler parses the
 * response, and the status code picks the factory method.
 */
package app.errors

import activation.error.ActivationErrorFactory
import app.errors2.ApiErrorHandler
import com.galnovel.data.ActivationException
import io.reactivex.exceptions.CompositeException
import javax.net.ssl.SSLException

/**
 * Maps any error to an ActivationException
 */

open class ActivationExceptionMapper(
    private val apiErrorHandler: ApiErrorHandler,
    private val activationExceptionProvider: ActivationErrorFactory
) {

    /**
     * Creates an ActivationException from the passed error
     *
     * @param t raw unparsed error
     * @return returns ActivationException
     */
    open fun toActivationException(t: Throwable): ActivationException {
        // Only the first inner error is examined; an empty composite falls back to the composite
        // itself.
        var unwrappedError = if (t is CompositeException) t.exceptions.firstOrNull() ?: t else t

        if (unwrappedError is ActivationException) return unwrappedError

        if (unwrappedError is SSLException)
            return activationExceptionProvider.certificatePinningError()

        val response = apiErrorHandler.getHttpResponse(unwrappedError)
            ?: return activationExceptionProvider.unknownActivationError(unwrappedError.message
                ?: unwrappedError.toString())

        val backendError = apiErrorHandler.parseError(response, unwrappedError)
        val status = response.code()

        if (status == 403)
            return activationExceptionProvider.forbiddenError(backendError.logref)

        // 403 is tested first, so any other status, such as 404, reaches the client-error check.
        if (status >= 500)
            return activationExceptionProvider.backendError(backendError.logref)

        if (apiErrorHandler.isClientError(unwrappedError))
            return activationExceptionProvider.unexpectedDetailsError(backendError.message, backendError.logref)

        // The fallback reason joins status and message, so a 302 with message Found gives
        // "302:Found".
        return activationExceptionProvider.unknownActivationError("$status:${response.message()}", backendError.logref)
    }
}
