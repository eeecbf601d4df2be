/*
 * Static factory that gives code outside the package access to the package-private
 * TetheringPolicyUpdater constructor.
 */
package com.galnovel.dcm.service.tethering;

import app.network7.ConnectionStatus;

public final class TetheringPolicyUpdaterFactory {
    public static TetheringPolicyUpdater provideTetheringPolicyUpdater(ConnectionStatus connectionStatus) {
        return new TetheringPolicyUpdater(connectionStatus);
    }
}
