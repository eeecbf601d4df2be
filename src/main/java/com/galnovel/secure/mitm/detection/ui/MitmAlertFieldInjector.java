/*
 * Writes the package-private settingsNavigator field, so it must share the activity's package.
 */
package com.galnovel.secure.mitm.detection.ui;

public final class MitmAlertFieldInjector {

    public static void injectNavigator(MitmAlertActivity activity, MitmSettingsNavigator navigator) {
        activity.settingsNavigator = navigator;
    }
}
