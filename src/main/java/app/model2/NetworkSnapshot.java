package app.model2;

import cb.c_2;

/**
 * Each setter returns this so calls chain, e.g. new NetworkSnapshot().setSsid(s).setBssid(b).
 */
public class NetworkSnapshot {

    @c_2("guid")
    private String guid;

    @c_2("SSID")
    private String ssid;

    @c_2("BSSID")
    private String bssid;

    @c_2("id")
    private String connectionId;

    /**
     * An unset timestamp stays 0 and unset flags stay false.
     */
    @c_2("timestamp")
    private long timestamp;
    @c_2("wifiActive")
    private boolean wifiActive;
    @c_2("vpnActive")
    private boolean vpnActive;

    public NetworkSnapshot setBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    public NetworkSnapshot setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public NetworkSnapshot setConnectionId(String connectionId) {
        this.connectionId = connectionId;
        return this;
    }

    public NetworkSnapshot setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public NetworkSnapshot setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public NetworkSnapshot setVpnActive(boolean vpnActive) {
        this.vpnActive = vpnActive;
        return this;
    }

    public NetworkSnapshot setWifiActive(boolean wifiActive) {
        this.wifiActive = wifiActive;
        return this;
    }
}
