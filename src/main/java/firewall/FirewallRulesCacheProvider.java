/*
 * Exposes the package-private FirewallRulesCache constructor by wrapping the given
 * PreferencesStore.
 */
package firewall;

import app.prefs.PreferencesStore;

public final class FirewallRulesCacheProvider {
    public static FirewallRulesCache provideRulesCache(PreferencesStore storage) {
        return new FirewallRulesCache(storage);
    }
}
