/*
 * Builds the navigator, whose constructor is package-private, bound to the given view.
 */
package com.galnovel.secure.mitm.detection.ui;

public final class MitmSettingsNavigatorFactory {

    public static MitmSettingsNavigatorImpl create(MitmAlertView flowNavigator) {
        return new MitmSettingsNavigatorImpl(flowNavigator);
    }

}
