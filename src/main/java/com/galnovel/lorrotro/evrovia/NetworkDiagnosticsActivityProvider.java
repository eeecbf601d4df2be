/*
 * Supplies the current Activity as a NetworkDiagnosticsActivity through
 * NetworkDiagnosticsActivityCaster, and Dagger's check rejects a null result.
 */
package com.galnovel.lorrotro.evrovia;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class NetworkDiagnosticsActivityProvider {

    public static NetworkDiagnosticsActivity provideActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides(NetworkDiagnosticsActivityCaster.Companion.toNetworkDiagnosticsActivity(activity));
    }
}
