/*
 * Enumerates four internal loggable feature values implementing the LoggableFeature interface.
 */
package com.galnovel.dcm.log

import logging.LoggableFeature

internal enum class Feature : LoggableFeature {
    LOCATION,
    DCM,
    USAGE,
    CAPABILITIES
}
