/*
 * Four permission outcomes, separating permanent denial from ordinary denial and unknown.
 */
package com.galnovel.onboarding.notifications.data

enum class PermissionState {
    GRANTED, DENIED, DENIED_PERMANENTLY, UNKNOWN
}
