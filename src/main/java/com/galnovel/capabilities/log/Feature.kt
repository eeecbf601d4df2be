package com.galnovel.capabilities.log

import logging.LoggableFeature

/**
 * Single feature tag shared by the capabilities receivers and workers for log output.
 */
internal enum class Feature : LoggableFeature {
    CAPABILITIES
    // The enum's own name implements LoggableFeature.name.
}
