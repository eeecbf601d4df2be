/*
 * Builds the intent that opens the secure notification detail screen by handing the id and trigger
 * to the activity's createTimelineIntent.
 */
package com.galnovel.secure.notifications.presentation.detail

import android.content.Context
import android.content.Intent
import app.intent.NotificationIntentFactory

class SecureNotificationDetailIntentFactory(
    private val context: Context
) : NotificationIntentFactory {

    override fun createNotificationIntent(id: String?, trigger: NotificationIntentFactory.NotificationChannel): Intent {
        return SecureNotificationDetailActivity.createTimelineIntent(context, id, trigger)
    }
}
