/*
 * Static entry point that builds a TodayUsageInfo from resources and network state.
 */
package app.policy;

import android.content.res.Resources;

import network2.NetworkState;

public final class TodayUsageInfoFactory {
    public static TodayUsageInfo create(Resources resources, NetworkState networkState) {
        return new TodayUsageInfo(resources, networkState);
    }
}
