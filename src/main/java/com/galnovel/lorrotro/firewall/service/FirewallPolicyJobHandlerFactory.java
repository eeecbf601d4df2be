/*
 * Public static factory that reaches FirewallPolicyJobHandler's package-private constructor from
 * outside the package.
 */
package com.galnovel.lorrotro.firewall.service;

import app.network3.NetworkMonitor;

public final class FirewallPolicyJobHandlerFactory {

    public static FirewallPolicyJobHandler createJobHandler(FirewallLifecycle policy, NetworkMonitor networkMonitor) {
        return new FirewallPolicyJobHandler(policy, networkMonitor);
    }
}
