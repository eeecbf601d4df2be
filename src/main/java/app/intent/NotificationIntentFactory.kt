package app.intent

import android.content.Intent

/**
 * Channel includes UNKNOWN, so implementations must accept it as well.
 */
interface NotificationIntentFactory {
    fun createNotificationIntent(message: String, type: Channel): Intent

    enum class Channel {
        NOTIFICATION,
        TIMELINE,
        UNKNOWN
    }
}
