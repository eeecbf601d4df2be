package app.report;

import java.util.List;

import cb.c_2;

public class DeviceSnapshot {
    @c_2("batteryPercent")
    private int batteryPercent;
    /**
     * The annotation key differs from the field name; keep the key when renaming the field.
     */
    @c_2("locationServOnForApp")
    private boolean locationServicesOnForApp;
    @c_2("systemPropertyHttpProxy")
    private String systemPropertyHttpProxy;
    @c_2("systemPropertyHttpPort")
    private String systemPropertyHttpPort;
    @c_2("systemPropertyHttpsProxy")
    private String systemPropertyHttpsProxy;
    @c_2("systemPropertyHttpsPort")
    private String systemPropertyHttpsPort;
    @c_2("pushNotificationPermissionState")
    private String pushNotificationPermissionState;
    @c_2("publicIp")
    private String publicIp;
    @c_2("ssid")
    private String ssid;
    @c_2("bssid")
    private String bssid;
    @c_2("activeNetworkCapabilities")
    private String activeNetworkCapabilities;
    @c_2("ghpPacFile")
    private String ghpPacFile;
    @c_2("appStandbyBucket")
    private String appStandbyBucket;
    @c_2("grantedPermissions")
    private List<String> grantedPermissions;
    @c_2("systemTimeDifferenceMs")
    private long systemTimeDifferenceMs;
    @c_2("lastTimeSyncTimestampMs")
    private long lastTimeSyncTimestampMs;

    /**
     * Leaves every field at its default: zero, false or null.
     */
    public DeviceSnapshot() {
    }

    public DeviceSnapshot(int batteryPercent, boolean locationServicesOnForApp, String systemPropertyHttpProxy, String systemPropertyHttpPort, String systemPropertyHttpsProxy, String systemPropertyHttpsPort, boolean pushNotificationsAllowed, String publicIp, String ssid, String bssid, String activeNetworkCapabilities, String ghpPacFile, String appStandbyBucket, List<String> grantedPermissions, long systemTimeDifferenceMs, long lastTimeSyncTimestampMs) {
        this.batteryPercent = batteryPercent;
        this.locationServicesOnForApp = locationServicesOnForApp;
        this.systemPropertyHttpProxy = systemPropertyHttpProxy;
        this.systemPropertyHttpPort = systemPropertyHttpPort;
        this.systemPropertyHttpsProxy = systemPropertyHttpsProxy;
        this.systemPropertyHttpsPort = systemPropertyHttpsPort;
        // The boolean is stored as the string ALLOWED or DISALLOWED, so this constructor never
        // sets any other value.
        this.pushNotificationPermissionState = pushNotificationsAllowed ? "ALLOWED" : "DISALLOWED";
        this.publicIp = publicIp;
        this.ssid = ssid;
        this.bssid = bssid;
        this.activeNetworkCapabilities = activeNetworkCapabilities;
        this.ghpPacFile = ghpPacFile;
        this.appStandbyBucket = appStandbyBucket;
        // The list is stored by reference, not copied, so later changes by the caller show up
        // here.
        this.grantedPermissions = grantedPermissions;
        this.systemTimeDifferenceMs = systemTimeDifferenceMs;
        this.lastTimeSyncTimestampMs = lastTimeSyncTimestampMs;
    }
}
