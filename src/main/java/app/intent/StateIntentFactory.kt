package app.intent

import android.content.Intent

/**
 * StateAction allows only START or STOP; both must yield an Intent.
 */
interface StateIntentFactory {
    fun createIntentForAction(action: StateAction): Intent

    enum class StateAction {
        START,
        STOP
    }
}
