/*
 * Implements NetworkMonitor without any firewall behind it, so no method touches device state.
 * start, stop and onNetworkChanged only log that the operation is unsupported. The text getters
 * return fixed messages, isConnected and isMetered return false, and getSubtype returns null, so
 * callers need no separate path when firewall control is unavailable.
 */
package firewall;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import app.network3.NetworkMonitor;
import app.network3.NetworkType;

public class UnsupportedFirewall implements NetworkMonitor {

    @Override
    public void start() {
        Timber.d("clearAppliedRules::operation not supported");
    }

    @Override
    public boolean isConnected() {
        Timber.d("Get iptables option::operation not supported");
        return false;
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        Timber.d("applyCachedRulesForNetwork::operation not supported");
    }

    @Override
    public Completable observeState() {
        // The log line is tied to subscription, so an unsubscribed Completable logs nothing;
        // subscribers complete at once.
        return Completable.complete()
                .doOnSubscribe(UnsupportedFirewall::unsupportedUpdate);
    }

    private static void unsupportedUpdate(Disposable disposable) {
        Timber.d("updateRules::operation not supported");
    }

    @Override
    public String getNetworkName() {
        return "get applied reroute rules: no rules";
    }

    @Override
    public void stop() {
        Timber.d("clearCachedRules::operation not supported");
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
        Timber.d("is domain filter report enabled: operation not supported");
        return false;
    }

    @Override
    public String getBssid() {
        return "get applied deny rules: no rules";
    }

    @Override
    public String getSubtype() {
        Timber.d("getCachedRules::operation not supported");
        // Null matches FirewallRulesController's answer when no rules are cached.
        return null;
    }
}
