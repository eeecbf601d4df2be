/*
 * Builds a non-null Intent for one of two actions, STOP or RETRY.
 */
package app.intent

import android.content.Intent

interface RetryIntentFactory {
    fun createRetryIntent(action: RetryAction): Intent

    enum class RetryAction {
        STOP,
        RETRY
    }
}
