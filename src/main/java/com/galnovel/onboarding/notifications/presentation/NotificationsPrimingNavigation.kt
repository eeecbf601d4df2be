/*
 * Supplies AlertIntentProvider with an Intent that opens NotificationsPrimingActivity.
 */
package com.galnovel.onboarding.notifications.presentation

import android.content.Context
import android.content.Intent
import app.intent.AlertIntentProvider

class NotificationsPrimingNavigation(private val context: Context) : AlertIntentProvider
{
    override fun getIntent(): Intent {
        return NotificationsPrimingActivity.createIntent(context)
    }
}
