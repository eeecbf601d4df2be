/*
 * IntentFactory that builds the DataPolicyFilterActivity intent from the context captured at
 * construction. It passes both the current and the default DataPolicyFilter.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy

import android.content.Context
import android.content.Intent
import com.galnovel.dcm.datapolicy.data.DataPolicyFilter
import datapolicy.intents.IntentFactory

class DataPolicyFilterIntentProvider(private val context: Context) : IntentFactory {

    override fun createIntent(filter: DataPolicyFilter, defaultFilter: DataPolicyFilter): Intent
        = DataPolicyFilterActivity.createIntent(context, filter, defaultFilter)
}
