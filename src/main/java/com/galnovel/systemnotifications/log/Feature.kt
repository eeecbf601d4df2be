/*
 * Logging feature tag NOTIFICATION, implementing LoggableFeature.
 */
package com.galnovel.systemnotifications.log

import logging.LoggableFeature

enum class Feature: LoggableFeature {
    NOTIFICATION
}
