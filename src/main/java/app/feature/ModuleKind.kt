/*
 * Lists module identifiers; each constant serves as a LogTag for logging.
 */
package app.feature

import app.logging.LogTag

enum class ModuleKind: LogTag {
    NETWORK,
    VPN,
    CL,
    OMD,
    DEBUG_CONTROLS,
    NOTIFICATION,
    TIMELINE_NOTIFICATION,
    DNSP,
    WG,
    LAUNCH,
    FCM
}
