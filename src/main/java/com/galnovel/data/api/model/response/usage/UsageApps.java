/*
 * Groups UsageApp entries as a UsageGroup and returns the held list itself.
 */
package com.galnovel.data.api.model.response.usage;

import app.common.usage.model.UsageGroup;

import java.util.List;

public class UsageApps implements UsageGroup {

    private List<UsageApp> apps;

    @Override
    public List<UsageApp> getItems() {
        return apps;
    }
}
