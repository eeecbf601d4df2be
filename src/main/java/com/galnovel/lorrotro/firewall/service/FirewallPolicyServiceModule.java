/*
 * Gets the FirewallPolicyService view of a Service through FirewallServiceAccessor, failing in
 * checkNotNullFromProvides when that returns null.
 */
package com.galnovel.lorrotro.firewall.service;

import android.app.Service;

public final class FirewallPolicyServiceModule {
    public static FirewallPolicyService provideFirewallPolicyService(Service service) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(FirewallServiceAccessor.Companion.asFirewallPolicyService(service));
    }
}
