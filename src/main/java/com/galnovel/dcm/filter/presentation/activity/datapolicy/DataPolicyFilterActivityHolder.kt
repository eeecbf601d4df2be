/*
 * Casts an Activity to DataPolicyFilterActivity, throwing ClassCastException for any other
 * activity type.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy

import android.app.Activity

interface DataPolicyFilterActivityHolder {

    companion object {
        fun asDataPolicyFilterActivity(activity: Activity) : DataPolicyFilterActivity
                = activity as DataPolicyFilterActivity
    }
}
