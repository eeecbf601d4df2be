package com.galnovel.main.licenses.presentation

import android.content.Context
import android.content.Intent
import app.intent.SupportIntentProvider
import javax.inject.Inject

/**
 * The getter builds a new Intent on every read, using the injected context.
 */
class LicensesIntentProvider @Inject constructor(private val context: Context): SupportIntentProvider {
    override val intent: Intent
        get() = LicensesActivity.getIntent(context)
}
