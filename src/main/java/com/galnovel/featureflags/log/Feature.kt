/*
 * Logging tag for feature flags; FF_LD marks native key-library load failures.
 */
package com.galnovel.featureflags.log

import logging.LoggableFeature

enum class Feature : LoggableFeature {
    FF_LD
}
