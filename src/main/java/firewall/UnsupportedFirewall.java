package firewall;

import app.network3.NetworkMonitor;
import app.network3.NetworkType;

/**
 * NetworkMonitor for devices without firewall support: each call only logs or returns fixed text
 * and changes nothing.
 */
public class UnsupportedFirewall implements NetworkMonitor {

    @Override
    public void start() {
        h10.a_2.d("clearAppliedRules::operation not supported");
    }

    @Override
    public boolean isConnected() {
        h10.a_2.d("Get iptables option::operation not supported");
        // Reports the firewall as off.
        return false;
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        h10.a_2.d("applyCachedRulesForNetwork::operation not supported");
    }

    @Override
    public lw.b_2 observeState() {
        return lw.b_2.h()
                .n(UnsupportedFirewall::unsupportedUpdate);
    }

    private static void unsupportedUpdate(ow.b_2 disposable) {
        h10.a_2.d("updateRules::operation not supported");
    }

    @Override
    public String getNetworkName() {
        return "get applied reroute rules: no rules";
    }

    @Override
    public void stop() {
        h10.a_2.d("clearCachedRules::operation not supported");
    }

    @Override
    public String getCarrierName() {
        return "get applied domain filter deny rules: no rules";
    }

    @Override
    public String getIpAddress() {
        return "get domain filter reports: operation not supported";
    }

    @Override
    public String getMacAddress() {
        return "get applied exception rules: no rules";
    }

    @Override
    public boolean isMetered() {
        h10.a_2.d("is domain filter report enabled: operation not supported");
        return false;
    }

    @Override
    public String getBssid() {
        return "get applied deny rules: no rules";
    }

    @Override
    public String getSubtype() {
        h10.a_2.d("getCachedRules::operation not supported");
        // Returns null, the same as FirewallRulesController when no rules are stored.
        return null;
    }
}
