package com.galnovel.onboarding.coldfeet.presentation

import android.content.Context
import android.content.Intent
import app.intent.ReportIntentProvider

/**
 * [ReportIntentProvider] that builds a [ColdFeetActivity] intent, requiring a context to do so.
 */
class ColdFeetIntentProvider(
    private val context: Context,
) : ReportIntentProvider {
    /**
     * The getter builds a new intent on every read, so callers never share one instance.
     */
    override val intent: Intent
        get() = ColdFeetActivity.createIntent(context)
}
