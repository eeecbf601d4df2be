package com.galnovel.interfaces.navigation

import android.content.Intent

interface WgVpnControlNavigation {
    /**
     * Unlike EvdeVelControlNavigation, this control offers RETRY as well as STOP.
     */
    enum class Action {
        STOP, RETRY
    }

    fun createIntent(action: Action): Intent
}
