/*
 * Builds alert Intents that require an id and timeline Intents that accept a null id, both tagged
 * with a three-value channel.
 */
package app.intent

import android.content.Intent

interface TimelineIntentFactory {
    fun createAlertIntent(id: String, trigger: TimelineChannel): Intent
    fun createTimelineIntent(id: String?, trigger: TimelineChannel): Intent

    enum class TimelineChannel {
        NOTIFICATION,
        TIMELINE,
        UNKNOWN
    }
}
