/*
 * Deactivation causes: unknown, reset, admin-removed device, or unsuccessful activation.
 */
package com.galnovel.interfaces.enrollments.deactivation.data.model

enum class Cause {
    UNKNOWN,
    RESET,
    ADMIN_REMOVED_DEVICE,
    ACTIVATION_UNSUCCESSFUL
}
