/*
 * Supplies the settings intent as an intent that opens the battery optimization priming screen for
 * the given context.
 */
package com.galnovel.onboarding.battery.presentation

import android.content.Context
import android.content.Intent
import app.intent.SettingsIntentProvider

class BatteryOptimizationIntentProvider(
    private val context: Context
) : SettingsIntentProvider {
    override fun getIntent(): Intent =
        BatteryOptimizationPrimingActivity.createIntent(context)
}
