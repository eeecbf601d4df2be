package com.galnovel.interfaces.navigation

import android.content.Intent

/**
 * This interface defines all navigational methods related to [ActivationActivity].
 */
interface ActivationActivityNavigation {
    /**
     * Defines which action should [ActivationActivity] perform.
     */
    enum class Action {
        DEFAULT,
        /**
         * Also served by createLinkIntent, which takes the enrollment link string directly.
         */
        ACTIVATE_WITH_ENROLLMENT_LINK,
        ACTIVATE_FOR_CONDITIONAL_LAUNCH,
        SHOW_MESSAGE,
        /**
         * createActionIntentWithParams lets any of these actions carry string parameters.
         */
        OPEN_SCREEN
    }

    /**
     * Creates an intent for [ActivationActivity] to perform an [action].
     *
     * @param action The action to be performed by the [ActivationActivity].
     * @return an intent to navigate to the [ActivationActivity].
     */
    fun createActionIntent(action: Action): Intent

    /**
     * Creates an intent for enrollment link for [ActivationActivity].
     *
     * @param link enrollment link
     * @return an intent for in-app enrollment link handling flow in [ActivationActivity].
     */
    fun createLinkIntent(link: String): Intent

    /**
     * Creates an intent for launching activation with parameters with the selected action.
     *
     * @param action the action to perform
     * @param parameters the activation parameters
     * @return an intent to navigate to the [ActivationActivity].
     */
    fun createActionIntentWithParams(action: Action, parameters: Map<String, String>): Intent
}
