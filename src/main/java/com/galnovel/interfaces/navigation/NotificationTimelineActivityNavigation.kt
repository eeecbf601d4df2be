package com.galnovel.interfaces.navigation

import android.content.Intent

/**
 * This interface defines all navigational methods related to [NotificationTimelineActivity].
 */
interface NotificationTimelineActivityNavigation {

    /**
     * Defines possible errors that the timeline supports.
     */
    enum class Error {
        /**
         * The only error; createErrorIntent also accepts null in place of this value.
         */
        MISSING_DETAIL
    }

    /**
     * Creates an intent for [NotificationTimelineActivity]. Missing detail id will open the timeline with a detail id error hint.
     *
     * @param error A [Error] type that will be set to the [NotificationTimelineActivity] as an error hint.
     *
     * @return an intent to navigate to the [NotificationTimelineActivity].
     */
    fun createErrorIntent(error: Error?): Intent
}
