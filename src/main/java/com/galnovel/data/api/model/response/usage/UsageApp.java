/*
 * Holds one app's display name, traffic amount and traffic share as a UsageItem; an app can never
 * be drilled into, because isDrillable is fixed at false.
 */
package com.galnovel.data.api.model.response.usage;

import app.common.usage.model.UsageItem;

public class UsageApp implements UsageItem {

    private String appNameForDisplay;
    private double trafficPercent;
    private double traffic;

    @Override
    public String getName() {
        return appNameForDisplay;
    }

    @Override
    public boolean isDrillable() {
        return false;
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
