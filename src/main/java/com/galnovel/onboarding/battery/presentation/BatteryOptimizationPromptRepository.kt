/*
 * Stores in preferences whether the battery optimization priming prompt has been shown: isEnabled
 * reads the flag, defaulting to false, and toggle only ever sets it true.
 */
package com.galnovel.onboarding.battery.presentation

import app.prefs.PreferencesStore
import app.state.Switchable

class BatteryOptimizationPromptRepository(
    private val encryptedPreferencesRepository: PreferencesStore
) : Switchable {

    override fun isEnabled() =
        encryptedPreferencesRepository.getBoolean(KEY_USER_PROMPTED, false)

    override fun toggle() {
        encryptedPreferencesRepository.putBoolean(KEY_USER_PROMPTED, true)
    }

    companion object {
        private const val KEY_USER_PROMPTED = "battery_optimization_priming_user_prompted"
    }
}
