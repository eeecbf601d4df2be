/*
 * Gson target for one category row: its name, traffic, traffic share and drillable flag come from
 * JSON and are exposed through UsageItem, with the category string serving as the name.
 */
package com.galnovel.dcm.usage.data.api.response

import com.google.gson.annotations.SerializedName
import usagelist.UsageItem

data class UsageCategory(
    @SerializedName("category")
    private var category: String,
    @SerializedName("traffic")
    private var traffic: Double,
    @SerializedName("trafficPercent")
    private var trafficPercent: Double,
    @SerializedName("isDrillable")
    private var isDrillable: Boolean
) : UsageItem {
    override fun getName(): String? {
        return category
    }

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
