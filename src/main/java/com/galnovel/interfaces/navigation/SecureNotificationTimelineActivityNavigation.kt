/*
 * Builds an Intent from an optional Error, either MISSING_DETAIL or MISSING_INPUT_DATA.
 */
package com.galnovel.interfaces.navigation

import android.content.Intent

interface SecureNotificationTimelineActivityNavigation {
    enum class Error {
        MISSING_DETAIL,
        MISSING_INPUT_DATA
    }

    fun createErrorIntent(error: Error?): Intent
}
