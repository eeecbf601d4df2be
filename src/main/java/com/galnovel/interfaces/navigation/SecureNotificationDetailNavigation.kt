/*
 * Builds a detail Intent from a nullable id plus a Trigger: NOTIFICATION, TIMELINE or UNKNOWN.
 */
package com.galnovel.interfaces.navigation

import android.content.Intent

interface SecureNotificationDetailNavigation {
    enum class Trigger {
        NOTIFICATION,
        TIMELINE,
        UNKNOWN
    }

    fun createDetailIntent(
        id: String?,
        trigger: Trigger
    ): Intent
}
