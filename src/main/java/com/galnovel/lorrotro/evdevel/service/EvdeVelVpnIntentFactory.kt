/*
 * Turns a start or stop StateAction into an intent aimed at EvdeVelVpnService by delegating to
 * that service's companion helper.
 */
package com.galnovel.lorrotro.evdevel.service

import android.content.Context
import android.content.Intent
import app.intent.StateIntentFactory
import app.intent.StateIntentFactory.StateAction

class EvdeVelVpnIntentFactory(private val context: Context) : StateIntentFactory {

    override fun createStateIntent(vpnAction: StateAction): Intent {
        return EvdeVelVpnService.createActionIntent(context, vpnAction)
    }
}
