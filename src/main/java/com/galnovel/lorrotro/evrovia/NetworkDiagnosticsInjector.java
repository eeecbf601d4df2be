/*
 * Implemented by the component that InjectingNetworkDiagnosticsActivity casts to, and used to fill
 * the activity's fields.
 */
package com.galnovel.lorrotro.evrovia;

public interface NetworkDiagnosticsInjector {

    void injectActivity(NetworkDiagnosticsActivity networkDiagnosticsActivity);
}
