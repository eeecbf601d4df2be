/*
 * Builds category Intents by forwarding every argument unchanged to CategoryActivity.createIntent,
 * together with the Context given at construction.
 */
package com.galnovel.dcm.usage.presentation.activity.category

import android.content.Context
import android.content.Intent
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy

class CategoryIntentFactoryImpl(private val context: Context) : CategoryIntentFactory {

  override fun createIntent(policy: ResolvedPolicy?, categoryName: String, isCategoryDrillable: Boolean): Intent =
      CategoryActivity.createIntent(context, policy, categoryName, isCategoryDrillable)
}
