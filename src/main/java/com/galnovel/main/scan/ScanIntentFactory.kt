/*
 * Builds the scan screen intent through ScanActivity.createIntent with the stored context, so the
 * scan center offset reaches the activity as an extra.
 */
package com.galnovel.main.scan

import app.intent.ContextIntentFactory

import android.content.Context
import android.content.Intent

class ScanIntentFactory(private val context: Context) : ContextIntentFactory {

    override fun createContextMenuIntent(scanCenterFromTop: Int): Intent {
        return ScanActivity.createIntent(context, scanCenterFromTop)
    }
}
