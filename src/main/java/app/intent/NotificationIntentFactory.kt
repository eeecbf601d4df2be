/*
 * Builds a non-null Intent from an optional id and a channel that is NOTIFICATION, TIMELINE or
 * UNKNOWN.
 */
package app.intent

import android.content.Intent

interface NotificationIntentFactory {
    fun createNotificationIntent(id: String?, trigger: NotificationChannel): Intent

    enum class NotificationChannel {
        NOTIFICATION,
        TIMELINE,
        UNKNOWN
    }
}
