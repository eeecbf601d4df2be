/*
 * Casts a plain Activity to NetworkDiagnosticsActivity, throwing ClassCastException for any other
 * activity type.
 */
package com.galnovel.lorrotro.evrovia

import android.app.Activity

interface NetworkDiagnosticsActivityCaster {

    companion object {
        fun toNetworkDiagnosticsActivity(activity: Activity): NetworkDiagnosticsActivity =
            activity as NetworkDiagnosticsActivity
    }
}
