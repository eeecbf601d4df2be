package com.galnovel.dcm.usage.data.api.response

import cb.c_2
import usagelist.UsageItem

data class UsageCategory(
    @c_2("category")
    private var category: String,
    @c_2("traffic")
    private var traffic: Double,
    @c_2("trafficPercent")
    private var trafficPercent: Double,
    @c_2("isDrillable")
    private var isDrillable: Boolean
) : UsageItem {
    override fun getName(): String? {
        return category
    }

    /**
     * Drillability comes from the isDrillable field, so each category can differ.
     */
    override fun isDrillable(): Boolean {
        return isDrillable
    }

    override fun getTraffic(): Double {
        return traffic
    }

    override fun getTrafficPercent(): Double {
        return trafficPercent
    }
}
