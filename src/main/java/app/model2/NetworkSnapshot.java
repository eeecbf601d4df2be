/*
 * Holds a snapshot of network state for Gson serialization, with JSON keys set by @SerializedName
 * rather than by field names. Every setter returns this, so a snapshot can be filled in one chain,
 * for example new NetworkSnapshot().setSsid(s).setTimestamp(t), which serializes under "SSID" and
 * "timestamp".
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class NetworkSnapshot {

    @SerializedName("guid")
    private String guid;

    @SerializedName("SSID")
    private String ssid;

    @SerializedName("BSSID")
    private String bssid;

    /**
     * The Java name differs from the JSON key, so a rename here leaves the serialized "id" key
     * unchanged.
     */
    @SerializedName("id")
    private String connectionId;

    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("wifiActive")
    private boolean wifiActive;
    @SerializedName("vpnActive")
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
