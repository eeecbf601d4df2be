/*
 * Supplies the intent that opens PrivacyPolicyActivity, built from the held context on each
 * getIntent call.
 */
package com.galnovel.main.privacy.presentation

import android.content.Context
import android.content.Intent
import app.intent.ActivationIntentProvider

class PrivacyPolicyIntentProvider(private val context: Context) : ActivationIntentProvider {
    override fun getIntent(): Intent = PrivacyPolicyActivity.createIntent(context)
}
