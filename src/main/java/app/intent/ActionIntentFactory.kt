package app.intent

import android.content.Intent

/**
 * Builds Intents per ActionType; createActionIntent also takes string params, possibly empty.
 */
interface ActionIntentFactory {
    fun createActionIntent(type: ActionType, params: Map<String, String>): Intent
    fun createIntentForAction(type: ActionType): Intent
    fun createIntentForUrl(url: String): Intent

    enum class ActionType {
        DEFAULT,
        ACTIVATE_WITH_ENROLLMENT_LINK,
        ACTIVATE_FOR_CONDITIONAL_LAUNCH,
        SHOW_MESSAGE,
        OPEN_SCREEN
    }
}
