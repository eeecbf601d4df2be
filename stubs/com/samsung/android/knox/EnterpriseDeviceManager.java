/*
 * Stand-in for the Samsung Knox SDK's EnterpriseDeviceManager (a device SDK, not served). It keeps
 * the admin-removable flag and the battery-optimization allow list in memory; its Knox API level
 * is 0, as on a device without Knox.
 */
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;

public class EnterpriseDeviceManager {
    private static EnterpriseDeviceManager instance;
    private final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    private final DeviceInventory deviceInventory = new DeviceInventory();
    private boolean adminRemovable = true;

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new EnterpriseDeviceManager();
        }
        return instance;
    }

    public static int getAPILevel() {
        return 0;
    }

    public boolean setAdminRemovable(boolean removable) {
        adminRemovable = removable;
        return true;
    }

    public boolean setAdminRemovable(boolean removable, String packageName) {
        return setAdminRemovable(removable);
    }

    public boolean getAdminRemovable() {
        return adminRemovable;
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public DeviceInventory getDeviceInventory() {
        return deviceInventory;
    }

    /** Without Knox there is no device firewall to manage. */
    public com.samsung.android.knox.net.firewall.Firewall getFirewall() {
        throw new SecurityException("The Knox firewall is not available on this device");
    }

    /** Without Knox there is no Wi-Fi policy to manage. */
    public com.samsung.android.knox.net.wifi.WifiPolicy getWifiPolicy() {
        throw new SecurityException("The Knox Wi-Fi policy is not available on this device");
    }

    /** Without Knox there are no restrictions to manage. */
    public com.samsung.android.knox.restriction.RestrictionPolicy getRestrictionPolicy() {
        throw new SecurityException("The Knox restriction policy is not available on this device");
    }
}
