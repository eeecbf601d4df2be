/*
 * Groups UsageCategory entries as a UsageGroup and returns the held list itself, not a copy.
 */
package com.galnovel.data.api.model.response.usage;

import app.common.usage.model.UsageGroup;

import java.util.List;

public class UsageCategories implements UsageGroup {

    private List<UsageCategory> categories;

    @Override
    public List<UsageCategory> getItems() {
        return categories;
    }
}
