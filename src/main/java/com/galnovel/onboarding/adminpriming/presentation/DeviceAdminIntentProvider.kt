/*
 * Supplies the home intent as an intent that opens the device admin priming screen for the given
 * context.
 */
package com.galnovel.onboarding.adminpriming.presentation

import android.content.Context
import android.content.Intent
import app.intent.HomeIntentProvider

class DeviceAdminIntentProvider(
    private val context: Context
) : HomeIntentProvider {
    override fun getIntent(): Intent =
        DeviceAdminPrimingActivity.createIntent(context)
}
