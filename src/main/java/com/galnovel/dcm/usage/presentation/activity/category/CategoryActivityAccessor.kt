/*
 * Casts an Activity to CategoryActivity; passing any other Activity type throws
 * ClassCastException.
 */
package com.galnovel.dcm.usage.presentation.activity.category

import android.app.Activity

interface CategoryActivityAccessor {

    companion object {
        fun asCategoryActivity(activity: Activity): CategoryActivity {
            return activity as CategoryActivity
        }
    }
}
