/*
 * Supplies, through the HelpIntentProvider contract, an intent that opens the QR scan screen from
 * the given context.
 */
package com.galnovel.enrollment.activation.presentation.qrcode

import android.content.Context
import android.content.Intent
import app.intent.HelpIntentProvider

class ScanQrCodeIntentProvider(
    private val activityContext: Context
) : HelpIntentProvider {
    override fun getIntent(): Intent {
        return ScanQrCodeActivity.newIntent(activityContext)
    }
}
