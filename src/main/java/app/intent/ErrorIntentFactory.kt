package app.intent

import android.content.Intent

/**
 * Builds an error Intent; ErrorReason restricts callers to two cases, or null where there is no error.
 */
interface ErrorIntentFactory {
    fun createExceptionIntent(reason: ErrorReason?): Intent

    enum class ErrorReason {
        MISSING_DETAIL,
        MISSING_INPUT_DATA
    }
}
