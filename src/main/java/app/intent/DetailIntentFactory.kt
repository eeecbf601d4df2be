package app.intent

import android.content.Intent

/**
 * DetailReason has one value, so createDetailIntent always receives MISSING_DETAIL.
 */
interface DetailIntentFactory {
    fun createDetailIntent(reason: DetailReason): Intent

    enum class DetailReason {
        MISSING_DETAIL
    }
}
