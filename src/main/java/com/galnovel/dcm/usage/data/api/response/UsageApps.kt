/*
 * Gson target for the "apps" JSON list, returned unchanged as the items of this UsageContainer.
 */
package com.galnovel.dcm.usage.data.api.response

import com.google.gson.annotations.SerializedName
import usagelist.UsageContainer

data class UsageApps(
        @SerializedName("apps")
        private var apps: List<UsageApp>
) : UsageContainer<UsageApp> {

    override fun getItems(): List<UsageApp>? {
        return apps
    }
}
