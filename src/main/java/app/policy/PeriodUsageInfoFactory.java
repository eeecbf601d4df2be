/*
 * Static entry point that builds a PeriodUsageInfo from resources, network state and a date
 * formatter.
 */
package app.policy;

import android.content.res.Resources;

import dateformat.DateFormatter;
import network2.NetworkState;

public final class PeriodUsageInfoFactory {
    public static PeriodUsageInfo create(Resources resources, NetworkState networkState, DateFormatter dateFormatter) {
        return new PeriodUsageInfo(resources, networkState, dateFormatter);
    }
}
