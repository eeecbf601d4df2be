/*
 * Supplies the firewall parts for Knox and non-Knox devices. createFirewall fetches the Knox
 * firewall from the enterprise device manager. createManager picks which rules controller to hand
 * out as a NetworkMonitor, based on the device check.
 */
package app.firewall

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.firewall.Firewall
import timber.log.Timber
import device.DeviceChecks
import javax.inject.Provider
import firewall.FirewallRulesController
import firewall.UnsupportedFirewall
import app.network3.NetworkMonitor

interface FirewallProvider {
    companion object KnoxFirewallFactory {
        fun createFirewall(enterpriseDeviceManager: EnterpriseDeviceManager): Firewall? {
            var firewall: Firewall? = null
            try {
                // A SecurityException is only logged and turns into a null result, so callers must
                // handle a null firewall.
                firewall = enterpriseDeviceManager.firewall
            } catch (e: SecurityException) {
                Timber.e(e, "Could not retrieve Firewall")
            }

            return firewall
        }

        // Knox devices get the Knox firewall manager, all others the generic one
        fun createManager(
            knoxManager: Provider<FirewallRulesController>,
            genericManager: Provider<UnsupportedFirewall>
        ): NetworkMonitor {
            // get() is called only on the chosen Provider.
            return if (DeviceChecks.isKnoxDevice()) {
                knoxManager.get()
            } else {
                genericManager.get()
            }
        }
    }
}
