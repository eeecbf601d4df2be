/*
 * Supplies the string ids that CellOrWifiCheck attaches to cellular and Wi-Fi results.
 */
package app.netcheck

import app.network6.StringIds

class NetworkInterfacesStringIdProvider {
    val wifiStringId: Int
        get() = StringIds.wifi

    val cellularStringId: Int
        get() = StringIds.cellular
}
