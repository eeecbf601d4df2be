/*
 * Forwards every settings request to the view it was built with; with MitmAlertActivity as the
 * view, this ends in openNetworkSettings.
 */
package com.galnovel.secure.mitm.detection.ui;

public class MitmSettingsNavigatorImpl implements MitmSettingsNavigator {

    private final MitmAlertView view;

    MitmSettingsNavigatorImpl(MitmAlertView view) {
        this.view = view;
    }

    @Override
    public void navigateToSettings() {
        view.openNetworkSettings();
    }
}
