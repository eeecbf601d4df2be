package com.galnovel.dcm.usage.data.api.response

import cb.c_2
import usagelist.UsageContainer

data class UsageApps(
        @c_2("apps")
        private var apps: List<UsageApp>
) : UsageContainer<UsageApp> {

    /**
     * Returns the list given to the constructor, not a copy.
     */
    override fun getItems(): List<UsageApp>? {
        return apps
    }
}
