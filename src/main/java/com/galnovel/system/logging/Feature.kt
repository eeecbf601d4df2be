/*
 * Logging feature tags for log export, app info and network.
 */
package com.galnovel.system.logging

import logging.LoggableFeature

enum class Feature: LoggableFeature {
    LOG_EXPORT,
    APP_INFO,
    NETWORK
}
