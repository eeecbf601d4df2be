/*
 * Stand-in for the Samsung Knox SDK's WifiPolicy (a device SDK, not served): no Wi-Fi network is
 * managed here. The EnterpriseDeviceManager stand-in hands none out on this device, which has no
 * Knox.
 */
package com.samsung.android.knox.net.wifi;

public class WifiPolicy {

    /** The managed profile of the network; none is managed. */
    public WifiAdminProfile getWifiProfile(String ssid) {
        return null;
    }
}
