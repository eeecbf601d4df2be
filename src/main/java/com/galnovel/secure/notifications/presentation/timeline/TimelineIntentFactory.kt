/*
 * Builds error intents that open the secure notification timeline activity, passing the possibly
 * null error reason on to its createIntent.
 */
package com.galnovel.secure.notifications.presentation.timeline

import android.content.Context
import android.content.Intent
import app.intent.ErrorIntentFactory

class TimelineIntentFactory(private val context: Context) : ErrorIntentFactory {
    override fun createExceptionIntent(error: ErrorIntentFactory.ErrorReason?): Intent {
        return SecureNotificationTimelineActivity.createIntent(context, error)
    }
}
