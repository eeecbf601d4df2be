package com.galnovel.lorrotro.firewall.service;

import android.app.Service;

public final class FirewallPolicyServiceModule implements fy.a_2 {
    public static FirewallPolicyService provideFirewallPolicyService(Service service) {
        // Delegates to FirewallPolicyServiceBindingModule.INSTANCE and passes the result through
        // b_2.d.
        return jw.b_2.d(FirewallPolicyServiceBindingModule.INSTANCE.provideFirewallPolicyService(service));
    }
}
