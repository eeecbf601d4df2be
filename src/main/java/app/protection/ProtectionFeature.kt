package app.protection

import app.logging.LogTag

enum class ProtectionFeature : LogTag {
    VPN,
    CL,
    SC,
    NOTIFICATION,
    BATTERY_OPTIMIZATION;

    /**
     * Uses the enum constant's own name as the log tag, e.g. "VPN".
     */
    override fun getName(): String {
        return name
    }
}
