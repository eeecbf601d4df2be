/*
 * Exposes DeviceAdminActivity's launch intent as a property, building a new Intent from the
 * context on every read.
 */
package com.galnovel.onboarding.admin.presentation

import android.content.Context
import android.content.Intent
import app.intent.UpdateIntentProvider

class DeviceAdminIntentProvider(
    private val context: Context,
) : UpdateIntentProvider {
    override val intent: Intent
        get() = DeviceAdminActivity.createIntent(context)
}
