package com.galnovel.interfaces.dcm.usagemonitoring

/**
 * Source referrer for usage record requests
 */
enum class UsageRecordTrigger {
    CAPABILITIES,
    APP_UPDATE,
    STATUS_UPDATE_WRAP_UP,
    INTERFACE_LINK_PROPS_CHANGED,
    INTERFACE_LOSING,
    INTERFACE_LOST,
    DEVICE_SHUTDOWN,
    TIME,
    /**
     * Fallback for requests whose source is none of the listed triggers.
     */
    UNKNOWN
}
