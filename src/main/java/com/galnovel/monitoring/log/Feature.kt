/*
 * Names the log export feature as a LoggableFeature value for logging.
 */
package com.galnovel.monitoring.log

import logging.LoggableFeature

enum class Feature : LoggableFeature {
    LOG_EXPORT
}
