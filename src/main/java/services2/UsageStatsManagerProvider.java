/*
 * Provides a UsageStatsManager that SystemInfo's holder creates from the given Context, passed
 * through jw.b_2.d.
 */
package services2;

import android.app.usage.UsageStatsManager;
import android.content.Context;

public final class UsageStatsManagerProvider implements fy.a_2 {

    public static UsageStatsManager provide(Context context) {
        return jw.b_2.d(SystemInfo.holder.createUsageStatsManager(context));
    }
}
