package com.galnovel.network.logging

import feature.LoggableFeature

enum class Feature : LoggableFeature {
    ENVIRONMENT;

    /**
     * Returns the constant's identifier, so renaming a constant changes the logged feature label.
     */
    override fun getName(): String = name
}
