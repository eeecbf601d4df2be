/*
 * Connection kinds, each flagging cellular data, Wi-Fi data or both; TOTAL sets both flags.
 */
package usagetypes;

public enum  DataConnection {
    CELLULAR(true, false, "CELLULAR"),
    WIFI(false, true, "WIFI"),
    TOTAL(true, true, "TOTAL");

    private boolean cellularData, wifiData;

    private String dataTypeName;

    DataConnection(boolean cellularData, boolean wifiData, String dataTypeName) {
        this.cellularData = cellularData;
        this.wifiData = wifiData;
        this.dataTypeName = dataTypeName;
    }

    /**
     * Only CELLULAR and TOTAL return true here; WIFI and TOTAL do so in getWifiData.
     */
    public boolean getCellularData() {
        return cellularData;
    }

    public boolean getWifiData() {
        return wifiData;
    }
}
