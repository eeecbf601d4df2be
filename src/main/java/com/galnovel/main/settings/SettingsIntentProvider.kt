/*
 * Supplies SettingsActivity's launch intent, building a new one from the stored context on each
 * getIntent call.
 */
package com.galnovel.main.settings

import android.content.Context
import android.content.Intent
import app.intent.LaunchIntentProvider

class SettingsIntentProvider(
    private val context: Context,
) : LaunchIntentProvider {
    override fun getIntent(): Intent = SettingsActivity.createIntent(context)
}
