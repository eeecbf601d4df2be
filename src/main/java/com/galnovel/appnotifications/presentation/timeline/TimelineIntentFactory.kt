/*
 * Builds the detail Intent by delegating to NotificationTimelineActivity.createIntent with the
 * held Context and the given, possibly null, reason.
 */
package com.galnovel.appnotifications.presentation.timeline

import android.content.Context
import android.content.Intent

import app.intent.DetailIntentFactory

class TimelineIntentFactory(
    private val context: Context
) : DetailIntentFactory {

    override fun createDetailIntent(reason: DetailIntentFactory.DetailReason?): Intent {
        return NotificationTimelineActivity.createIntent(context, reason)
    }
}
