/*
 * Callbacks the VPN service forwards to its presenter: requested actions and lifecycle events.
 */
package com.galnovel.lorrotro.evdevel.service

import app.intent.StateIntentFactory.StateAction

interface EvdeVelVpnPresenter {

    fun onVpnAction(vpnAction: StateAction?)
    fun onServiceCreated()
    fun onServiceDestroyed()
    fun onRevoked()
}
