/*
 * Gson target for one app row, whose display name, traffic and traffic share are read from JSON
 * and exposed through UsageItem.
 */
package com.galnovel.dcm.usage.data.api.response

import com.google.gson.annotations.SerializedName
import usagelist.UsageItem

data class UsageApp(
    @SerializedName("appNameForDisplay")
    private var appNameForDisplay: String,
    @SerializedName("traffic")
    private var traffic: Double,
    @SerializedName("trafficPercent")
    private var trafficPercent: Double
) : UsageItem {

    override fun getName(): String? {
        return appNameForDisplay
    }

    /**
     * App rows are always leaf items, unlike UsageCategory, where this value comes from JSON.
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
