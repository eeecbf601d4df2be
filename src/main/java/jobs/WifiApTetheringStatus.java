/*
 * Reports tethering as active when the Wi-Fi access point is on, delegating to WifiApStateChecker,
 * which reads a hidden WifiManager method by reflection and yields false when that fails.
 */
package jobs;

import flags.TetheringStatusSource;

public class WifiApTetheringStatus implements TetheringStatusSource {

    private final WifiApStateChecker wifiApChecker;

    public WifiApTetheringStatus(WifiApStateChecker wifiApChecker) {
        this.wifiApChecker = wifiApChecker;
    }

    @Override
    public boolean isActive() {
        return wifiApChecker.isWifiApEnabled();
    }

}
