/*
 * Protection features as enum constants that also serve as LogTag values.
 */
package app.protection

import app.logging.LogTag

enum class ProtectionFeature : LogTag {
    VPN,
    CL,
    SC,
    NOTIFICATION,
    BATTERY_OPTIMIZATION;
}
