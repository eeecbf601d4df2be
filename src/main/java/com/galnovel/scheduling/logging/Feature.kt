package com.galnovel.scheduling.logging

import feature.LoggableFeature

enum class Feature : LoggableFeature {
    JOB, JOB_SCHEDULING, WORK;

    /**
     * Returns the constant's identifier, so renaming a constant changes the logged feature label.
     */
    override fun getName(): String {
        return name
    }
}
