package com.galnovel.dcm.usage.data.api.response

import cb.c_2
import usagelist.UsageContainer

data class UsageCategories(
    @c_2("categories")
    private var categories: List<UsageCategory>
) : UsageContainer<UsageCategory> {
    /**
     * Returns the list given to the constructor, not a copy.
     */
    override fun getItems(): List<UsageCategory>? {
        return categories
    }
}
