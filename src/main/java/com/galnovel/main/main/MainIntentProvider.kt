/*
 * Fills the billing intent slot with a freshly built MainActivity intent on each getIntent call.
 */
package com.galnovel.main.main

import android.content.Context
import android.content.Intent
import app.intent.BillingIntentProvider
import javax.inject.Inject

class MainIntentProvider @Inject constructor(private val context: Context) : BillingIntentProvider {
    override fun getIntent(): Intent =
        MainActivity.createIntent(context)
}
