/*
 * Builds an Intent for a VpnAction, which is either START or STOP.
 */
package com.galnovel.interfaces.navigation

import android.content.Intent

interface EvdeVelVpnServiceNavigation {
    enum class VpnAction {
        START,
        STOP
    }

    fun createVpnIntent(vpnAction: VpnAction): Intent
}
