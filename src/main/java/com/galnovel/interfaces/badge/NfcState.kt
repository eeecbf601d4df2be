package com.galnovel.interfaces.badge

/**
 * The state of the device [NfcAdapter].
 */
enum class NfcState {
    /**
     * Only two values, so callers treat the adapter as either on or off.
     */
    ON, OFF
}
