/*
 * UsageIntentFactory that builds the UsageFilterActivity intent from the stored context, passing
 * both the current and the default UsageFilter.
 */
package com.galnovel.dcm.filter.presentation.activity.usage

import android.content.Context
import android.content.Intent
import com.galnovel.dcm.usage.data.UsageFilter
import usage.intent.UsageIntentFactory

class UsageFilterIntentProvider(private val context: Context) : UsageIntentFactory {

    override fun createIntent(filter: UsageFilter, defaultFilter: UsageFilter): Intent =
            UsageFilterActivity.createIntent(context, filter, defaultFilter)
}
