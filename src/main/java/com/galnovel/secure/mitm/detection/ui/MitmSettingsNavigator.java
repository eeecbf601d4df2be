/*
 * Target of the alert's settings button; the implementation forwards to MitmAlertView.
 */
package com.galnovel.secure.mitm.detection.ui;

public interface MitmSettingsNavigator {

    void navigateToSettings();

}
