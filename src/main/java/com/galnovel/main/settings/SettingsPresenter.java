/*
 * Presenter for the settings screen. onBegin picks errorView's visibility from a capability flag,
 * and each click handler sends an analytics click event before asking the SettingsView to open
 * another screen.
 */
package com.galnovel.main.settings;

import app.analytics2.AnalyticsLogger;

import capabilities.CapabilitiesRepository;

public class SettingsPresenter implements SettingsCallbacks {

    private final SettingsView networkDiagnosticsOwner;
    private final CapabilitiesRepository deviceStatusSource;
    private final AnalyticsLogger analytics;

    public SettingsPresenter(SettingsView networkDiagnosticsOwner, CapabilitiesRepository deviceStatusSource, AnalyticsLogger analytics) {
        this.networkDiagnosticsOwner = networkDiagnosticsOwner;
        this.deviceStatusSource = deviceStatusSource;
        this.analytics = analytics;
    }

    @Override
    public void onFinish() {
        // Runs for errorView clicks; the analytics event is sent before showContent starts the
        // next activity.
        analytics.clickEvent("Network diagnostics").send();
        networkDiagnosticsOwner.showContent();
    }

    @Override
    public void onCancel() {
        // Runs for primaryButton clicks; showProgress on the view opens the navigator's clear
        // intent.
        analytics.clickEvent("Synchronize Device").send();
        networkDiagnosticsOwner.showProgress();
    }

    @Override
    public void onBegin() {
        // Enabled network services (Lorrotro) show the network diagnostics item; otherwise it is hidden.
        if (deviceStatusSource.getCapabilities().getLorrotro().isEnabled()) {
            networkDiagnosticsOwner.showError();
        } else {
            networkDiagnosticsOwner.hideProgress();
        }
    }

}
