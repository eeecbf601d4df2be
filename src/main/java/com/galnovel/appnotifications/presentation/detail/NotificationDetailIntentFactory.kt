/*
 * Implements TimelineIntentFactory by passing the held Context to NotificationDetailActivity's
 * builders. Timeline intents accept a null id, while alert intents need one and use the task
 * builder.
 */
package com.galnovel.appnotifications.presentation.detail

import app.intent.TimelineIntentFactory
import app.intent.TimelineIntentFactory.TimelineChannel

import android.content.Context
import android.content.Intent

class NotificationDetailIntentFactory(private val context: Context) : TimelineIntentFactory {
    override fun createTimelineIntent(id: String?, trigger: TimelineChannel): Intent =
        NotificationDetailActivity.createIntent(context, id, trigger)

    override fun createAlertIntent(id: String, trigger: TimelineChannel): Intent =
        NotificationDetailActivity.createTaskIntent(context, id, trigger)
}
