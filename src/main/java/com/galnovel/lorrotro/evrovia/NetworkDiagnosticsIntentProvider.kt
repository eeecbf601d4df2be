/*
 * Acts as a VpnIntentProvider that returns the intent NetworkDiagnosticsActivity.createIntent
 * builds from the context it holds.
 */
package com.galnovel.lorrotro.evrovia

import android.content.Context
import android.content.Intent
import app.intent.VpnIntentProvider

class NetworkDiagnosticsIntentProvider(private val context: Context) :
    VpnIntentProvider {
    override fun getIntent(): Intent = NetworkDiagnosticsActivity.createIntent(context)
}
