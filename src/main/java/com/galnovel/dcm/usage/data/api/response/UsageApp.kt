package com.galnovel.dcm.usage.data.api.response

import cb.c_2
import usagelist.UsageItem

data class UsageApp(
    @c_2("appNameForDisplay")
    private var appNameForDisplay: String,
    @c_2("traffic")
    private var traffic: Double,
    @c_2("trafficPercent")
    private var trafficPercent: Double
) : UsageItem {

    /**
     * Returns the display name, which the constructor requires to be non-null.
     */
    override fun getName(): String? {
        return appNameForDisplay
    }

    /**
     * An app entry is never drillable, unlike UsageCategory, which takes the value from its own
     * field.
     */
    override fun isDrillable(): Boolean {
        return false
    }

    override fun getTraffic(): Double {
        return traffic
    }

    override fun getTrafficPercent(): Double {
        return trafficPercent
    }
}
