/*
 * Supplies the Intent that opens MitmAlertActivity, built by that activity's createIntent with the
 * stored context.
 */
package com.galnovel.secure.mitm.detection.ui

import app.intent.DeviceIntentProvider
import android.content.Context
import android.content.Intent

class MitmAlertIntentProvider(private val context: Context) : DeviceIntentProvider {

    override fun getIntent(): Intent {
        return MitmAlertActivity.createIntent(context)
    }

}
