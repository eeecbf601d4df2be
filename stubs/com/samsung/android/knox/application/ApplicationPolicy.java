/*
 * Stand-in for the Samsung Knox SDK's ApplicationPolicy (a device SDK, not served): keeps the
 * packages allowed to skip battery optimization.
 */
package com.samsung.android.knox.application;

import com.samsung.android.knox.AppIdentity;

import java.util.LinkedHashSet;
import java.util.Set;

public class ApplicationPolicy {
    public final Set<String> batteryOptimizationWhiteList = new LinkedHashSet<>();

    public int addPackageToBatteryOptimizationWhiteList(AppIdentity identity) {
        if (identity.getPackageName() == null) {
            return -1;
        }
        batteryOptimizationWhiteList.add(identity.getPackageName());
        return 0;
    }
}
