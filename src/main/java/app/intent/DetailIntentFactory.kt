package app.intent

import android.content.Intent

/**
 * DetailReason has one value, MISSING_DETAIL; a screen that opens the timeline without an error passes null.
 */
interface DetailIntentFactory {
    fun createDetailIntent(reason: DetailReason?): Intent

    enum class DetailReason {
        MISSING_DETAIL
    }
}
