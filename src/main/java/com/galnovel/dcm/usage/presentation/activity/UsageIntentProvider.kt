/*
 * Gives the dashboard the Intent that opens UsageActivity, built from the Context held at
 * construction.
 */
package com.galnovel.dcm.usage.presentation.activity

import android.content.Context
import android.content.Intent
import app.intent.DashboardIntentProvider

class UsageIntentProvider(private val context: Context) : DashboardIntentProvider {

    override fun getIntent(): Intent {
        return UsageActivity.createIntent(context)
    }
}
