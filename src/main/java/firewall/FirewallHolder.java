/*
 * Holds the shared Firewall, fetching it from the EnterpriseDeviceManager on first use when the
 * constructor received null.
 */
package firewall;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.net.firewall.Firewall;

public class FirewallHolder {

    private Firewall firewall;
    private final EnterpriseDeviceManager deviceManager;

    public FirewallHolder(Firewall firewall, EnterpriseDeviceManager deviceManager) {
        this.firewall = firewall;
        this.deviceManager = deviceManager;
    }

    public Firewall getFirewall() {
        // Lazily obtains the firewall from the device manager.
        if (firewall == null) {
            // A null result is fetched again on the next call.
            firewall = deviceManager.getFirewall();
        }
        return firewall;
    }
}
