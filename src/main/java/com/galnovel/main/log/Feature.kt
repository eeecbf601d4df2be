/*
 * Lists tags for log output; each constant can be passed wherever a LoggableFeature is expected.
 */
package com.galnovel.main.log

import logging.LoggableFeature

enum class Feature : LoggableFeature {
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
    LOG_EXPORT,
    FCM,
    ABOUT,
    PERMANENT_SERVICE,
    MAIN,
    SUMMARY,
    STATUS_UPDATE
}
