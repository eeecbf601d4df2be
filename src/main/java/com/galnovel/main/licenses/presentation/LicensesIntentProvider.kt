package com.galnovel.main.licenses.presentation

import android.content.Context
import android.content.Intent
import app.intent.SupportIntentProvider
import javax.inject.Inject

/**
 * Builds a new Intent on every read, using the injected context.
 */
class LicensesIntentProvider @Inject constructor(private val context: Context): SupportIntentProvider {
    override fun getIntent(): Intent = LicensesActivity.createIntent(context)
}
