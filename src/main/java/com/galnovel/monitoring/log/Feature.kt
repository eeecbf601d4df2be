package com.galnovel.monitoring.log

import feature.LoggableFeature

enum class Feature : LoggableFeature {
    LOG_EXPORT;

    /**
     * Returns the constant's identifier, so renaming a constant changes the logged feature label.
     */
    override fun getName(): String = name
}
