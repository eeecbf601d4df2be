/*
 * Supplies the environment feature as a LoggableFeature value for logging.
 */
package com.galnovel.network.logging

import logging.LoggableFeature

enum class Feature : LoggableFeature {
    ENVIRONMENT
}
