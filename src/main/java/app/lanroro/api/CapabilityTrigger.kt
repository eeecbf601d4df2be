package app.lanroro.api

/**
 * Values passed to onTrigger and handleTrigger of ServiceCapabilityController.
 */
enum class CapabilityTrigger {
    SC,
    APP_UPDATE,
    STATUS_UPDATE_WRAP_UP,
    INTERFACE_LINK_PROPS_CHANGED,
    INTERFACE_LOSING,
    INTERFACE_LOST,
    DEVICE_SHUTDOWN,
    TIME,
    UNKNOWN
}
