/*
 * Stand-in for the Samsung Knox SDK's RestrictionPolicy (a device SDK, not served): the tethering
 * restriction, kept in memory. The EnterpriseDeviceManager stand-in hands none out on this device,
 * which has no Knox.
 */
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {
    private boolean tetheringEnabled = true;

    public boolean isTetheringEnabled() {
        return tetheringEnabled;
    }

    public boolean setTethering(boolean enable) {
        tetheringEnabled = enable;
        return true;
    }
}
