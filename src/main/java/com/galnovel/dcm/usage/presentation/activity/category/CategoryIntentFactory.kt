/*
 * Abstracts building the category screen Intent from a nullable policy, a category name and a
 * drillable flag.
 */
package com.galnovel.dcm.usage.presentation.activity.category

import android.content.Intent
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy

interface CategoryIntentFactory {

  fun createIntent(policy: ResolvedPolicy?, categoryName: String, isCategoryDrillable: Boolean): Intent
}
