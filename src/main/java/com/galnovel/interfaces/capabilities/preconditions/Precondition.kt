/*
 * Device setup preconditions; only AUTH requires refetching capabilities, the others default to
 * false.
 */
package com.galnovel.interfaces.capabilities.preconditions

enum class Precondition(
    val requiresCapabilityReFetch: Boolean = false
) {
    DEVICE_ADMIN, VPN, AUTH(requiresCapabilityReFetch = true), NOTIFICATIONS, BATTERY_OPTIMIZATION
}
