/*
 * Builds a NetworkDiagnosticsPresenter; being in the same package, it can reach the
 * package-private constructor.
 */
package com.galnovel.lorrotro.evrovia;

import capabilities.CapabilitiesRepository;
import ft.StatusReportLoader;

public final class NetworkDiagnosticsPresenterFactory {

    public static NetworkDiagnosticsPresenter create(NetworkDiagnosticsView view, StatusReportLoader diagnostics, CapabilitiesRepository scheduler) {
        return new NetworkDiagnosticsPresenter(view, diagnostics, scheduler);
    }
}
