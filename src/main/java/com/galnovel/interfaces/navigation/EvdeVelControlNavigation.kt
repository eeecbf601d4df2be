/*
 * Builds an Intent for an Action, and STOP is the only action.
 */
package com.galnovel.interfaces.navigation

import android.content.Intent

interface EvdeVelControlNavigation {
    enum class Action {
        STOP
    }

    fun createIntent(action: Action): Intent
}
