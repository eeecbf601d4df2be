/*
 * Logout intent provider that opens the data policy screen, building the intent from the stored
 * context.
 */
package com.galnovel.dcm.datapolicy.presentation.activity

import app.intent.LogoutIntentProvider
import android.content.Context
import android.content.Intent

class DataPolicyIntentProvider(private val context: Context) : LogoutIntentProvider {

    override fun getIntent(): Intent = DataPolicyActivity.createIntent(context)
}
