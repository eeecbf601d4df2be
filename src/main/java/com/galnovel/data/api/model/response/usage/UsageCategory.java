/*
 * Holds one category's name, traffic amount and traffic share as a UsageItem, with a stored flag
 * that decides whether it can be drilled into, unlike UsageApp, which never can.
 */
package com.galnovel.data.api.model.response.usage;

import app.common.usage.model.UsageItem;

public class UsageCategory implements UsageItem {

    private String category;
    private double trafficPercent;
    private double traffic;
    private boolean isDrillable;

    @Override
    public String getName() {
        return category;
    }

    @Override
    public boolean isDrillable() {
        return isDrillable;
    }

    @Override
    public double getTraffic() {
        return traffic;
    }

    @Override
    public double getTrafficPercent() {
        return trafficPercent;
    }

}
