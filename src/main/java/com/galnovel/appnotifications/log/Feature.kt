/*
 * Single-entry internal enum that implements LoggableFeature for this module.
 */
package com.galnovel.appnotifications.log

import logging.LoggableFeature

internal enum class Feature : LoggableFeature {
    APP_NOTIFICATIONS;
}
