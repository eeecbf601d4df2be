/*
 * Supplies the intent that opens SylaTraActivity, built from the context it holds.
 */
package com.galnovel.lorrotro.sylatra

import android.content.Context
import android.content.Intent
import app.intent.ProfileIntentProvider

class SylaTraIntentProvider(private val context: Context) : ProfileIntentProvider {
    override fun getIntent(): Intent {
        return SylaTraActivity.createIntent(context)
    }
}
