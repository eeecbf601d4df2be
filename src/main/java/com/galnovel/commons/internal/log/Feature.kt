/*
 * Enumerates one loggable feature value, DATA_STORAGE, implementing LoggableFeature.
 */
package com.galnovel.commons.internal.log

import logging.LoggableFeature

internal enum class Feature : LoggableFeature {
    DATA_STORAGE
}
