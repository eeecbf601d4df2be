package com.galnovel.selvimex.data.log

import feature.LoggableFeature

internal enum class Feature : LoggableFeature {
    STATUS_UPDATE;

    /**
     * Returns the constant's identifier, so renaming a constant changes the logged feature label.
     */
    override fun getName(): String {
        return name
    }
}
