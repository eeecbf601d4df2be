/*
 * Four device risk scores, declared from SECURE through LOW, MEDIUM, HIGH.
 */
package com.galnovel.interfaces.secure.riskreport.data.api.response

enum class DeviceRiskScore {
    SECURE,
    LOW,
    MEDIUM,
    HIGH,
}
