/*
 * Casts an Activity to DataPolicyActivity; any other activity type throws ClassCastException.
 */
package com.galnovel.dcm.datapolicy.presentation.activity

import android.app.Activity

interface DataPolicyActivityHolder {

    companion object {
        fun asDataPolicyActivity(activity: Activity): DataPolicyActivity =
            activity as DataPolicyActivity
    }
}
