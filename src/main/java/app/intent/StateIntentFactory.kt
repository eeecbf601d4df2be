/*
 * Builds a non-null Intent for a START or STOP action passed as vpnAction.
 */
package app.intent

import android.content.Intent

interface StateIntentFactory {
    fun createStateIntent(vpnAction: StateAction): Intent

    enum class StateAction {
        START,
        STOP
    }
}
