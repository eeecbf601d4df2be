/*
 * Casts an Activity to OktaActivity, throwing ClassCastException for any other type.
 */
package com.galnovel.authentication.idp.providers.okta.presentation

import android.app.Activity

interface OktaActivityHost {

    companion object {
        fun asOktaActivity(activity: Activity): OktaActivity = activity as OktaActivity
    }
}
