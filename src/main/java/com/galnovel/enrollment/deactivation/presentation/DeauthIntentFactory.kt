package com.galnovel.enrollment.deactivation.presentation

import android.content.Context
import android.content.Intent
import app.intent.ServiceIntentFactory
import app.reset.ResetReason

class DeauthIntentFactory(private val context: Context) : ServiceIntentFactory {
    override fun createStartIntent(cause: ResetReason): Intent = DeauthActivity.createIntentForCause(context, cause)

    /**
     * Unlike the start intent, this comes from createIntent; both carry the cause.
     */
    override fun createStopIntent(cause: ResetReason): Intent = DeauthActivity.createIntent(context, cause)
}
