/*
 * Builds a ConnectionStatus from zv.a_2 values for the Knox and unsupported tethering policies
 * through ConnectivityModule.provider and returns jw.b_2.d's result. The method takes the policies
 * only as zv.a_2 values and passes them on as they are.
 */
package app.di3;

import app.network7.ConnectionStatus;
import jobs.KnoxTetheringPolicy;
import jobs.UnsupportedTetheringPolicy;

public final class PermissionModule implements fy.a_2 {
    public static ConnectionStatus provideStorageManager(
            zv.a_2<KnoxTetheringPolicy> knoxPolicy,
            zv.a_2<UnsupportedTetheringPolicy> unsupportedPolicy
    ) {
        return jw.b_2.d(ConnectivityModule.provider.provideConnectionStatus(knoxPolicy, unsupportedPolicy));
    }
}
