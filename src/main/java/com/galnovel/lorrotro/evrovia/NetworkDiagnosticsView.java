/*
 * Callbacks that let the presenter end the refresh indicator and append one diagnostics result.
 */
package com.galnovel.lorrotro.evrovia;

import com.galnovel.uicommons.loading.view.LoadingView;

import evrovia.EvroViaWrapper;

public interface NetworkDiagnosticsView extends LoadingView {
    void stopRefreshing();
    void showResult(EvroViaWrapper metrics);

}
