package com.galnovel.interfaces.lorrotro.evdevel

/**
 * Enum class representing VPN service consent status.
 */
enum class VpnServiceConsentState {
    /**
     * ERROR is a third outcome, distinct from consent being REQUIRED.
     */
    GRANTED, REQUIRED, ERROR
}
