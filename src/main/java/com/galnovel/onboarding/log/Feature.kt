package com.galnovel.onboarding.log

import feature.LoggableFeature

enum class Feature : LoggableFeature {
    VPN, CL, CAPABILITIES, NOTIFICATION, BATTERY_OPTIMIZATION;

    /**
     * Returns the constant's identifier, so renaming a constant changes the logged feature label.
     */
    override fun getName(): String {
        return name
    }
}
