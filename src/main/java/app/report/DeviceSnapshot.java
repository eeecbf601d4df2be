/*
 * Gson model of a device status report. It holds battery, location and notification permission
 * state, proxy system properties, network identifiers, standby bucket, granted permissions and two
 * time values. Values are set only through the constructor, and the class has no getters.
 */
package app.report;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeviceSnapshot {
    @SerializedName("batteryPercent")
    private int batteryPercent;
    /**
     * The JSON key is shortened to "locationServOnForApp", so it differs from the field name.
     */
    @SerializedName("locationServOnForApp")
    private boolean locationServicesOnForApp;
    /**
     * Ports are held as strings, so no numeric parsing or range check happens here.
     */
    @SerializedName("systemPropertyHttpProxy")
    private String systemPropertyHttpProxy;
    @SerializedName("systemPropertyHttpPort")
    private String systemPropertyHttpPort;
    @SerializedName("systemPropertyHttpsProxy")
    private String systemPropertyHttpsProxy;
    @SerializedName("systemPropertyHttpsPort")
    private String systemPropertyHttpsPort;
    @SerializedName("pushNotificationPermissionState")
    private String pushNotificationPermissionState;
    @SerializedName("publicIp")
    private String publicIp;
    @SerializedName("ssid")
    private String ssid;
    @SerializedName("bssid")
    private String bssid;
    @SerializedName("activeNetworkCapabilities")
    private String activeNetworkCapabilities;
    @SerializedName("ghpPacFile")
    private String ghpPacFile;
    @SerializedName("appStandbyBucket")
    private String appStandbyBucket;
    @SerializedName("grantedPermissions")
    private List<String> grantedPermissions;
    @SerializedName("systemTimeDifferenceMs")
    private long systemTimeDifferenceMs;
    @SerializedName("lastTimeSyncTimestampMs")
    private long lastTimeSyncTimestampMs;

    /**
     * Leaves every field at its Java default: 0, false, null, and 0 for the two long times.
     */
    public DeviceSnapshot() {
    }

    /**
     * Takes push permission as a boolean but stores it as the string "ALLOWED" or "DISALLOWED".
     * The grantedPermissions list is kept by reference, so later changes the caller makes to it
     * show up in this object.
     */
    public DeviceSnapshot(int batteryPercent, boolean locationServicesOnForApp, String systemPropertyHttpProxy, String systemPropertyHttpPort, String systemPropertyHttpsProxy, String systemPropertyHttpsPort, boolean pushNotificationsAllowed, String publicIp, String ssid, String bssid, String activeNetworkCapabilities, String ghpPacFile, String appStandbyBucket, List<String> grantedPermissions, long systemTimeDifferenceMs, long lastTimeSyncTimestampMs) {
        this.batteryPercent = batteryPercent;
        this.locationServicesOnForApp = locationServicesOnForApp;
        this.systemPropertyHttpProxy = systemPropertyHttpProxy;
        this.systemPropertyHttpPort = systemPropertyHttpPort;
        this.systemPropertyHttpsProxy = systemPropertyHttpsProxy;
        this.systemPropertyHttpsPort = systemPropertyHttpsPort;
        this.pushNotificationPermissionState = pushNotificationsAllowed ? "ALLOWED" : "DISALLOWED";
        this.publicIp = publicIp;
        this.ssid = ssid;
        this.bssid = bssid;
        this.activeNetworkCapabilities = activeNetworkCapabilities;
        this.ghpPacFile = ghpPacFile;
        this.appStandbyBucket = appStandbyBucket;
        this.grantedPermissions = grantedPermissions;
        this.systemTimeDifferenceMs = systemTimeDifferenceMs;
        this.lastTimeSyncTimestampMs = lastTimeSyncTimestampMs;
    }
}
