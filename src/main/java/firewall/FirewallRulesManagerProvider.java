/*
 * Exposes the package-private FirewallRulesManager constructor, building one from the shared
 * FirewallHolder and permission checker.
 */
package firewall;

import knox.permissions.KnoxPermissionChecker;

public final class FirewallRulesManagerProvider {
    public static FirewallRulesManager provideFirewallManager(FirewallHolder firewallHolder, KnoxPermissionChecker permissions) {
        return new FirewallRulesManager(firewallHolder, permissions);
    }
}
