package app.intent

import android.content.Intent

/**
 * Both methods take a TimelineChannel, which includes UNKNOWN and must be handled.
 */
interface TimelineIntentFactory {
    fun createActionIntent(message: String, type: TimelineChannel): Intent
    fun createTimelineIntent(eventType: String, type: TimelineChannel): Intent

    enum class TimelineChannel {
        NOTIFICATION,
        TIMELINE,
        UNKNOWN
    }
}
