/*
 * Keeps the latest FirewallRules in memory, backed by PreferencesStore under one key so they
 * outlive the process. Storage is read only when memory is empty, and putRules and clear update
 * both copies together.
 */
package firewall;

import app.firewall2.FirewallRules;

import app.logging.Logger;

import app.prefs.PreferencesStore;

import omd.log.LogCategory;

public class FirewallRulesCache {

    private final PreferencesStore storage;
    private FirewallRules cachedRules;

    FirewallRulesCache(PreferencesStore storage) {
        this.storage = storage;
    }

    void clear() {
        cachedRules = null;
        storage.remove("firewall.firewallrulescache");
    }

    FirewallRules getRules() {
        if (cachedRules == null) {
            Logger.verbose(LogCategory.FIREWALL, "No firewall rules in memory. Decrypting from storage.");
            // If this yields null, the next call reads storage again.
            cachedRules = storage.getObject("firewall.firewallrulescache", FirewallRules.class);
            Logger.verbose(LogCategory.FIREWALL, "Decrypting cached firewall rules succeeded");
        }

        return cachedRules;
    }

    void putRules(FirewallRules rules) {
        cachedRules = rules;
        storage.putObject("firewall.firewallrulescache", rules);
    }
}
