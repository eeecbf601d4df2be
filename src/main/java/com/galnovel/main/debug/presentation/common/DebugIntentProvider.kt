/*
 * Fulfils PolicyIntentProvider by delegating to DebugActivity.createIntent with the context given
 * at construction.
 */
package com.galnovel.main.debug.presentation.common

import app.intent.PolicyIntentProvider

import android.content.Context
import android.content.Intent

class DebugIntentProvider(private val context: Context): PolicyIntentProvider {
    override fun getIntent(): Intent {
        return DebugActivity.createIntent(context)
    }

}
