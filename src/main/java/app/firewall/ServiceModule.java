/*
 * Factory that builds FirewallRulesApi from the RestClient and passes it through
 * Decorators.decorate.
 */
package app.firewall;

import factory.Factory;

import firewall.api.FirewallRulesApi;

import http.RestClient;

import util.Decorators;

public final class ServiceModule implements Factory {

    public static FirewallRulesApi provideService(RestClient retrofit) {
        return Decorators.decorate(FirewallApiModule.INSTANCE.provideFirewallRulesApi(retrofit));
    }
}
