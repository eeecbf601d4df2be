/*
 * Gson target for the "categories" JSON list, returned unchanged as the items of this
 * UsageContainer.
 */
package com.galnovel.dcm.usage.data.api.response

import com.google.gson.annotations.SerializedName
import usagelist.UsageContainer

data class UsageCategories(
    @SerializedName("categories")
    private var categories: List<UsageCategory>
) : UsageContainer<UsageCategory> {
    override fun getItems(): List<UsageCategory>? {
        return categories
    }
}
