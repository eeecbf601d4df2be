/*
 * Supplies the login flow with an intent that opens VpnPrimingActivity from the held context.
 */
package com.galnovel.onboarding.vpn.presentation

import android.content.Context
import android.content.Intent
import app.intent.LoginIntentProvider

/** Provides intent for VPN Priming screen. */
class VpnPrimingIntentProvider(private val context: Context) : LoginIntentProvider {
    override fun getIntent(): Intent {
        return VpnPrimingActivity.createIntent(context)
    }

}
