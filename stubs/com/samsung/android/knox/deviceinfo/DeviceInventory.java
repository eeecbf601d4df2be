/* Stand-in for the Samsung Knox SDK's DeviceInventory (a device SDK, not served): no serial. */
package com.samsung.android.knox.deviceinfo;

public class DeviceInventory {
    public String getSerialNumber() {
        return null;
    }
}
