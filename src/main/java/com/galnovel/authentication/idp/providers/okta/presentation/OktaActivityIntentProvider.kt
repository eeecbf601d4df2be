/*
 * Supplies the intent that opens OktaActivity, built from the context given at construction.
 */
package com.galnovel.authentication.idp.providers.okta.presentation

import android.content.Context
import android.content.Intent
import app.intent.WelcomeIntentProvider

class OktaActivityIntentProvider(
    private val context: Context
): WelcomeIntentProvider {
    override fun getIntent(): Intent = OktaActivity.createIntent(context)
}
