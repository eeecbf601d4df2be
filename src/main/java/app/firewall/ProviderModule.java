/*
 * Factory exposing a static provider of NetworkMonitor. It builds the monitor from the firewall
 * controller and unsupported-firewall providers using FirewallProvider.factory, then passes the
 * result through Decorators.decorate.
 */
package app.firewall;

import app.network3.NetworkMonitor;

import factory.Factory;

import firewall.FirewallRulesController;
import firewall.UnsupportedFirewall;

import provider.Provider;

import util.Decorators;

public final class ProviderModule implements Factory {

    public static NetworkMonitor provideStore(Provider<FirewallRulesController> firewallRulesControllerProvider,
                                              Provider<UnsupportedFirewall> unsupportedFirewallProvider) {
        return Decorators.decorate(FirewallProvider.factory.provideNetworkMonitor(firewallRulesControllerProvider, unsupportedFirewallProvider));
    }
}
