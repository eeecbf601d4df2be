/*
 * Builds a non-null Intent for a StopAction, whose only value is STOP.
 */
package app.intent

import android.content.Intent

interface StopIntentFactory {
    fun createIntentForStopAction(action: StopAction): Intent

    enum class StopAction {
        STOP
    }
}
