/*
 * Writes the controller into TetheringPolicyService's package-private updater field, which
 * onStartJob and shouldReschedule both use.
 */
package com.galnovel.dcm.service.tethering;

public final class TetheringUpdaterBinder {
    public static void setUpdater(TetheringPolicyService policyService,
                                  TetheringController updater) {
        policyService.updater = updater;
    }
}
