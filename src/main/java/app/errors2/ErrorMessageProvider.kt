/*
 * Turns a Throwable into user-facing text by asking ApiErrorHandler to classify it and picking a
 * string resource. SSL errors get the pinning message; API, server and network categories share
 * the connection message; anything else gets the general one. The ResId getters return the same
 * ids for callers that resolve text themselves.
 */
package app.errors2

import android.content.res.Resources
import error.category.ErrorCategory
import errors.R

open class ErrorMessageProvider(
    private val resources: Resources,
    private val apiErrorHandler: ApiErrorHandler
) {
    private fun getConnectionErrorMessage(): String {
        return resources.getString(R.string.error_connection)
    }

    private fun getPinningErrorMessage(): String {
        return resources.getString(R.string.error_pinning_violation)
    }

    open fun getErrorMessage(e: Throwable): String {
        return when (apiErrorHandler.getErrorType(e)) {
            ErrorCategory.SSL -> getPinningErrorMessage()
            ErrorCategory.API,
            ErrorCategory.SERVER,
            ErrorCategory.NETWORK -> getConnectionErrorMessage()
            else -> getGeneralErrorMessage()
        }
    }

    open fun getGeneralErrorMessage(): String {
        return resources.getString(R.string.error_general)
    }

    open fun getGeneralErrorResId(): Int {
        return R.string.error_general
    }

    open fun getConnectionErrorResId(): Int {
        return R.string.error_connection
    }
}
