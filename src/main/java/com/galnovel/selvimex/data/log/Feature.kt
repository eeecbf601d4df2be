/*
 * Internal status update feature value, for use as a LoggableFeature.
 */
package com.galnovel.selvimex.data.log

import logging.LoggableFeature

internal enum class Feature : LoggableFeature {
    STATUS_UPDATE
}
