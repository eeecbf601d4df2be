package app.intent

import android.content.Intent

/**
 * Builds an error Intent; ErrorReason restricts callers to two cases.
 */
interface ErrorIntentFactory {
    fun createExceptionIntent(reason: ErrorReason): Intent

    enum class ErrorReason {
        MISSING_DETAIL,
        MISSING_INPUT_DATA
    }
}
