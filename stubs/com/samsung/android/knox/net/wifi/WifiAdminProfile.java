/* Stand-in for the Samsung Knox SDK's WifiAdminProfile (a device SDK, not served): a Wi-Fi network's proxy fields. */
package com.samsung.android.knox.net.wifi;

public class WifiAdminProfile {
    public String proxyHostname;
    public int proxyPort;
}
