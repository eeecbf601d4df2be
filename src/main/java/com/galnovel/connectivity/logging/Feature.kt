/*
 * Enumerates one public loggable feature value, NETWORK, implementing LoggableFeature.
 */
package com.galnovel.connectivity.logging

import logging.LoggableFeature

enum class Feature : LoggableFeature {
    NETWORK
}
