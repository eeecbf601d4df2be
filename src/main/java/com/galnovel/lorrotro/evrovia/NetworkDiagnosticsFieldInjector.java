/*
 * Assigns the presenter to the activity's package-private field, which this class can reach only
 * because it is in the same package.
 */
package com.galnovel.lorrotro.evrovia;

public final class NetworkDiagnosticsFieldInjector {

    public static void injectPresenter(NetworkDiagnosticsActivity networkDiagnosticsActivity, NetworkDiagnosticsCallback networkDiagnosticsCallback) {
        networkDiagnosticsActivity.presenter = networkDiagnosticsCallback;
    }
}
