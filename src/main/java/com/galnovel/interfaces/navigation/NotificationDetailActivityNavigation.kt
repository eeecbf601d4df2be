package com.galnovel.interfaces.navigation

import android.content.Intent

/**
 * This interface defines all navigational methods related to [NotificationDetailActivity].
 */
interface NotificationDetailActivityNavigation {
    /**
     * Creates an intent for [NotificationDetailActivity].
     *
     * @param id The detail ID of the notification that gets forwarded to the [NotificationDetailActivity].
     * @param trigger The trigger of the intent, can be `NOTIFICATION`, `TIMELINE` or `UNKNOWN`.
     * @return an intent to navigate to the [NotificationDetailActivity].
     */
    fun createDetailIntent(
            id: String?,
            trigger: Trigger
    ): Intent

    /**
     * Creates an intent for [NotificationDetailActivity].
     *
     * @param id The detail ID of the notification that gets forwarded to the [NotificationDetailActivity].
     * @param trigger The trigger of the intent, can be `NOTIFICATION`, `TIMELINE` or `UNKNOWN`.
     * @return an intent to navigate to the [NotificationDetailActivity].
     */
    fun createDetailIntentForId(
        id: String,
        trigger: Trigger
    ): Intent


    /**
     * Defines different triggers of the intent to the notification detail screen in the [NotificationDetailActivity].
     */
    enum class Trigger {
        /**
         * createDetailIntent accepts a null id, while createDetailIntentForId requires one; both
         * take this trigger.
         */
        NOTIFICATION,
        TIMELINE,
        /**
         * Covers intents that come from neither a notification nor the timeline.
         */
        UNKNOWN
    }
}
